package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when RSA or AES encryption fails; wraps the security exception.
 */
public class CryptoWrapException extends Exception {
    public CryptoWrapException(Throwable cause) {
        super(cause);
    }
}
