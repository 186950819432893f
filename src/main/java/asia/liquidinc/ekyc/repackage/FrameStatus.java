package asia.liquidinc.ekyc.repackage;

/**
 * Look of the document frame for one capture state: the frame image resource and the guide image's
 * visibility (VISIBLE, INVISIBLE or GONE), applied by FrameUpdateTask.
 */
public class FrameStatus {
    public int imageResId;
    public int visibility;
}
