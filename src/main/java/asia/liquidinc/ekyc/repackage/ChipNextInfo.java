package asia.liquidinc.ekyc.repackage;

/**
 * What a chip screen hands over when the user presses next: the document type, the name of the current
 * step and the entered PIN or card number (token), read by PinInputTask and PinInputAction.
 */
public class ChipNextInfo {
    public final DocumentType documentType;
    public final String step;
    public final String token;

    public ChipNextInfo(DocumentType documentType, String step, String token) {
        this.documentType = documentType;
        this.step = step;
        this.token = token;
    }
}
