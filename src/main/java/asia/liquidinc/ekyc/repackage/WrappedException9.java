/*
 * Checked exception that only wraps another exception as its cause.
 */
package asia.liquidinc.ekyc.repackage;

public class WrappedException9 extends Exception {

    public WrappedException9(Exception cause) {
        super(cause);
    }
}
