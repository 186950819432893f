package asia.liquidinc.ekyc.repackage;

/**
 * Failure of a photo upload request: either a message (server body or description) or a wrapped cause.
 */
public class ProcessingException extends Exception {
    public ProcessingException(String message) {
        super(message);
    }
    public ProcessingException(Throwable cause) {
        super(cause);
    }
}
