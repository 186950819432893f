/*
 * Holds one static, mutable SessionController instance shared across the process.
 */
package asia.liquidinc.ekyc.repackage;

public class SharedState2 {
    public static SessionController instance;
}
