package asia.liquidinc.ekyc.repackage;

/**
 * Built either from a plain message or by wrapping another exception as its cause. It is the
 * {@link NetworkException} that {@link HttpRequestExecutor} throws when a request body cannot be
 * written, so the API clients that declare or catch NetworkException cover it too.
 */
public class ProcessException extends NetworkException {
    public ProcessException(String message) {
        super(message);
    }

    public ProcessException(Exception cause) {
        super(cause);
    }
}
