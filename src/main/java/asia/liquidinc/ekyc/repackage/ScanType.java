/*
 * Three scan kinds, with ordinals in the order DOCUMENT, FACE, CHIP.
 */
package asia.liquidinc.ekyc.repackage;

public enum ScanType {
    DOCUMENT,
    FACE,
    CHIP
}
