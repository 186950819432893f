package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when the SHA-512 digest is not available; wraps the cause.
 */
public class CryptoException extends Exception {
    public CryptoException(Throwable cause) {
        super(cause);
    }
}
