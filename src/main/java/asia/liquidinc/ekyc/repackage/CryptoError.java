package asia.liquidinc.ekyc.repackage;

/**
 * Wraps a failure while decrypting the OCR result; OCR failures of this type report SE91015.
 */
public class CryptoError extends Exception {
    public CryptoError(Throwable cause) {
        super(cause);
    }
}
