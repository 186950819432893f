/*
 * Mutable public integer counter whose value starts at 1, not 0.
 */
package asia.liquidinc.ekyc.repackage;

public class Counter {

    public int count = 1;
}
