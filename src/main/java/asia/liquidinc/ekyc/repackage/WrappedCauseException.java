/*
 * Checked exception that carries only a cause; its message is taken from cause.toString(), or is
 * null when the cause is null.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Exception wrapping another throwable.
 */
public class WrappedCauseException extends Exception {

    public WrappedCauseException(Throwable cause) {
        super(cause);
    }
}
