/*
 * Pairs a session holder with a frame buffer in public mutable fields so the two travel together.
 */
package asia.liquidinc.ekyc.repackage;

public class ContextBinding {

    public SessionHolder sessionHolder;

    public FrameBuffer frameBuffer;

    public ContextBinding(SessionHolder sessionHolder, FrameBuffer frameBuffer) {
        this.sessionHolder = sessionHolder;
        this.frameBuffer = frameBuffer;
    }
}
