/*
 * Mutable pair of a SessionController and a FrameBuffer, with the FrameBuffer kept in the field
 * named config.
 */
package asia.liquidinc.ekyc.repackage;

public class SessionConfigPair {
    public SessionController session;
    public FrameBuffer config;

    public SessionConfigPair(SessionController session, FrameBuffer frameBuffer) {
        this.session = session;
        this.config = frameBuffer;
    }
}
