/*
 * Global-layout listener bound to a capture fragment host; on each layout pass it reads the frame
 * view's left, top, width and height alongside the host's overlay view.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

import asia.liquidinc.ekyc.applicant.common.ui.OvalCroppedOverlayView;

public class LayoutBoundsListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DocumentCaptureFragmentHost host;

    public LayoutBoundsListener(DocumentCaptureFragmentHost host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        DocumentCaptureFragmentHost host = this.host;
        OvalCroppedOverlayView overlay = host.overlayView;
        host.frameView.getLeft();
        this.host.frameView.getTop();
        this.host.frameView.getWidth();
        this.host.frameView.getHeight();
        overlay.getClass();
    }
}
