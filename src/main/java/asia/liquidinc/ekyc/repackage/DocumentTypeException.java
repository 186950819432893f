package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when the document type value passed in does not name a known document type.
 */
public class DocumentTypeException extends Exception {
    public DocumentTypeException(String message) {
        super(message);
    }
}
