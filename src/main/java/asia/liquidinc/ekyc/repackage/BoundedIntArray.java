/*
 * Passes min, max and an Integer array straight to the Grid2D constructor and adds nothing.
 */
package asia.liquidinc.ekyc.repackage;

public class BoundedIntArray extends Grid2D {
    public BoundedIntArray(int min, int max, Integer[] values) {
        super(min, max, values);
    }
}
