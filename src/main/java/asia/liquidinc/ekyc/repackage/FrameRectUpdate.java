package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * Shows the round-rect overlay with its opening at the card frame (left, top, right, bottom, in
 * view pixels). Runs on the UI thread.
 */
public class FrameRectUpdate implements Runnable {
    public final DocumentCaptureFragment owner;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public FrameRectUpdate(DocumentCaptureFragment owner, float left, float top, float right, float bottom) {
        this.owner = owner;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        owner.roundRectOverlay.setVisibility(View.VISIBLE);
        owner.roundRectOverlay.setCropRect(left, top, right, bottom, owner.cornerRadius);
    }
}
