package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when an AES-encrypted field cannot be decrypted; wraps the security exception.
 */
public class SecurityWrapException extends Exception {
    public SecurityWrapException(Throwable cause) {
        super(cause);
    }
}
