/*
 * Holds one static, mutable Counter that all callers share, starting as null.
 */
package asia.liquidinc.ekyc.repackage;

public class CounterHolder {

    public static Counter counter;

}
