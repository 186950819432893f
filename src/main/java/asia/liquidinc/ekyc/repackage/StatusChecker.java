/*
 * Reports whether an int array is non-empty and starts with zero.
 */
package asia.liquidinc.ekyc.repackage;

public class StatusChecker implements ViewConfig {
    public boolean hasZeroFirstElement(int[] values) {
        return values.length > 0 && values[0] == 0;
    }
}
