package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when a request cannot be prepared or sent; wraps the cause.
 */
public class NetworkException extends Exception {
    public NetworkException(Throwable cause) {
        super(cause);
    }

    public NetworkException(String message) {
        super(message);
    }
}
