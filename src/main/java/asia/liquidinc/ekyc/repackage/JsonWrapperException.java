package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when device information or log entries cannot be converted to JSON; wraps the cause.
 */
public class JsonWrapperException extends Exception {
    public JsonWrapperException(Throwable cause) {
        super(cause);
    }
}
