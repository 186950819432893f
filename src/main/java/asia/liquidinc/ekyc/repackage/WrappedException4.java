/*
 * Checked exception that wraps another exception as its cause.
 */
package asia.liquidinc.ekyc.repackage;

public class WrappedException4 extends Exception {

    public WrappedException4(Exception exception) {
        super(exception);
    }
}
