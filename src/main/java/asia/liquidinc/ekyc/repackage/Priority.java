/*
 * Three priority levels whose ordinal order runs from HIGH to LOW.
 */
package asia.liquidinc.ekyc.repackage;

public enum Priority {
    HIGH, MIDDLE, LOW
}
