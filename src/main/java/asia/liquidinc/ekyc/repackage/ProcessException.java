package asia.liquidinc.ekyc.repackage;

/**
 * Built either from a plain message or by wrapping another exception as its cause.
 */
public class ProcessException extends Exception {
    public ProcessException(String message) {
        super(message);
    }

    public ProcessException(Exception cause) {
        super(cause);
    }
}
