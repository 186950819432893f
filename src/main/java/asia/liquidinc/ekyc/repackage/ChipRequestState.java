/*
 * Mutable request state holding a token, a document id and a listener; ready starts false.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipRequestState {

    public ChipRequestState(CameraError listener) {
        this.listener = listener;
        this.ready = false;
    }

    public String token;
    public boolean ready;
    public String documentId;
    public CameraError listener;
}
