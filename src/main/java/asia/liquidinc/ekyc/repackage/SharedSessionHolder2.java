/*
 * Static, mutable slot for one ResultCallbackHandler, null until it is assigned.
 */
package asia.liquidinc.ekyc.repackage;

public class SharedSessionHolder2 {
    public static ResultCallbackHandler session;
}
