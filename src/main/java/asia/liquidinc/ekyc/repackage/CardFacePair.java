package asia.liquidinc.ekyc.repackage;

/**
 * Final pair of a PhotoPart and a ContentHash.
 */
public class CardFacePair {
    public final PhotoPart first;
    public final ContentHash second;

    public CardFacePair(CaptureMode documentType, PhotoPart obtainResultKind, ContentHash documentFingerprint) {
        this.first = obtainResultKind;
        this.second = documentFingerprint;
    }
}
