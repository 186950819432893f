package asia.liquidinc.ekyc.repackage;

/**
 * Cuts the card frame out of the chip capture screen's dark overlay; runs on the UI thread.
 */
public class OverlayTask implements Runnable {
    public final CaptureFragment fragment;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public OverlayTask(CaptureFragment fragment, int left, int top, int right, int bottom) {
        this.fragment = fragment;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        fragment.overlayView.setCropRect(left, top, right, bottom, fragment.cornerRadius);
    }
}
