package asia.liquidinc.ekyc.repackage;

/**
 * Final pair of a ResultKind and a ContentHash.
 */
public class CardFacePair {
    public final ResultKind first;
    public final ContentHash second;

    public CardFacePair(CaptureMode documentType, ResultKind obtainResultKind, ContentHash documentFingerprint) {
        this.first = obtainResultKind;
        this.second = documentFingerprint;
    }
}
