package asia.liquidinc.ekyc.repackage;

/**
 * Holds the document flow of one document verification screen (DocumentFragment wires it into
 * the screen's components, which read {@code sessionHolder.store.flow}). The static instance is a
 * process-wide slot that FaceVerificationActivity clears with the other holders.
 */
public class SessionHolder {
    public static SessionHolder instance;

    public final DocumentFlow store;

    public SessionHolder(DocumentFlow store) {
        this.store = store;
    }
}
