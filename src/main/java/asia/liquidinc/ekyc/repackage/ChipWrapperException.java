/*
 * Checked exception that wraps another exception as its cause.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipWrapperException extends Exception {
    public ChipWrapperException(Exception e) {
        super(e);
    }
}
