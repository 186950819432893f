package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when the value provider cannot supply the value for a new API connection. Unchecked,
 * as the provider is not declared to throw.
 */
public class ProviderException extends RuntimeException {
    public ProviderException(String message) {
        super(message);
    }
}
