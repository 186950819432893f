/*
 * Checked exception that wraps another exception as its cause.
 */
package asia.liquidinc.ekyc.repackage;

public class ProcessingException2 extends Exception {
    public ProcessingException2(Exception exc) {
        super(exc);
    }
}
