package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when the AES cipher or its key parameters cannot be created; wraps the security exception.
 */
public class CipherSetupException extends Exception {
    public CipherSetupException(Throwable cause) {
        super(cause);
    }
}
