/*
 * Pairs a string value with the DocumentType it came from; both are set once.
 */
package asia.liquidinc.ekyc.repackage;

public class SourcedValue {
    public final String value;
    public final DocumentType documentType;

    public SourcedValue(DocumentType documentType, String value) {
        this.documentType = documentType;
        this.value = value;
    }
}
