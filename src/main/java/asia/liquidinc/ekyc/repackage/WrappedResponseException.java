package asia.liquidinc.ekyc.repackage;

/**
 * Wraps an HttpResponseException as its cause; its message is taken from the cause's toString.
 */
public class WrappedResponseException extends Exception {
    public WrappedResponseException(HttpResponseException error) {
        super(error);
    }
}
