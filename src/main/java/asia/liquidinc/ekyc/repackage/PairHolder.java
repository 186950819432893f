/*
 * Mutable pair of a DocumentFlow and a FrameBuffer; both fields are reassignable.
 */
package asia.liquidinc.ekyc.repackage;

public class PairHolder {
    public DocumentFlow first;
    public FrameBuffer second;

    public PairHolder(DocumentFlow first, FrameBuffer second) {
        this.first = first;
        this.second = second;
    }
}
