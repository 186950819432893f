/*
 * Checked wrapper whose message comes from the cause's toString, or is null for a null cause.
 */
package asia.liquidinc.ekyc.repackage;

public class WrappedException extends Exception {
    public WrappedException(Exception cause) {
        super(cause);
    }
}
