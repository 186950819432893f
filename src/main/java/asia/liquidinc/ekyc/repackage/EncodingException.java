package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when a request or response body cannot be encoded to or decoded from JSON; wraps the cause.
 */
public class EncodingException extends Exception {
    public EncodingException(Throwable cause) {
        super(cause);
    }
}
