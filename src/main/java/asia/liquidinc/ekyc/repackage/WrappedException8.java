/*
 * Checked exception that only wraps another exception as its cause.
 */
package asia.liquidinc.ekyc.repackage;

public class WrappedException8 extends Exception {
    public WrappedException8(Exception cause) {
        super(cause);
    }
}
