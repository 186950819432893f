package asia.liquidinc.ekyc.repackage;

/**
 * Conflict (409) reply that is not the terms-not-agreed case, or a 409 body that cannot be read; mapped to SE94003.
 */
public class WrappedCheckedException extends Exception {
    public WrappedCheckedException(Throwable cause) {
        super(cause);
    }
}
