package asia.liquidinc.ekyc.repackage;

/**
 * Lazily creates one FrameBuffer on the first getInstance call and returns that same object
 * afterwards.
 */
public class SharedInstanceHolder {
    public static FrameBuffer instance;

    public SharedInstanceHolder() {
    }

    public static FrameBuffer getInstance() {
        if (instance == null) {
            instance = new FrameBuffer();
        }
        return instance;
    }
}
