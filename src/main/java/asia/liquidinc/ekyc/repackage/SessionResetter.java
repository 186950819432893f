package asia.liquidinc.ekyc.repackage;

/**
 * Ends a passport capture session: the captured images, the document flow's state and the guide
 * regions all start over.
 */
public class SessionResetter {
    public final FrameBuffer frames;
    public final DocumentFlow store;
    public final RegionBuilder region;

    public SessionResetter(FrameBuffer frames, DocumentFlow store, RegionBuilder region) {
        this.frames = frames;
        this.store = store;
        this.region = region;
    }

    public void reset() {
        frames.resetState();
        store.state = new VerificationFlow();
        region.flags = 0;
        region.firstRect = null;
        region.secondRect = null;
    }
}
