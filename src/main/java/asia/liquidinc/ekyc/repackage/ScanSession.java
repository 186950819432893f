/*
 * Mutable holder for a card type, a chip request state, a visibility action and a capture step.
 */
package asia.liquidinc.ekyc.repackage;

public class ScanSession {
    public DocumentType cardType;

    public ChipRequestState data;

    public VisibilityAction handler;

    public CaptureStep reader;
}
