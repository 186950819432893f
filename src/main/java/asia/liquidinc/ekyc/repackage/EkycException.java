package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when a document type is not supported by the requested chip function.
 */
public class EkycException extends Exception {
    public EkycException(String message) {
        super(message);
    }
}
