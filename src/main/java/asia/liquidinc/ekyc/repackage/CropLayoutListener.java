/*
 * Reacts to every global layout pass by reading the crop layout's position and size from the
 * owning host. It queues those values on the controller's timeout queue as a FaceFrameLayoutTask,
 * then moves the oval overlay to match. The overlay that changes belongs to the controller's view,
 * which is cast to DocumentCaptureFragmentHost, so that view must be of that type.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;
import android.view.ViewTreeObserver;

import asia.liquidinc.ekyc.applicant.common.ui.OvalCroppedOverlayView;

public class CropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentCaptureFragmentHost owner;

    public CropLayoutListener(DocumentCaptureFragmentHost documentCaptureFragmentHost) {
        this.owner = documentCaptureFragmentHost;
    }

    @Override
    public void onGlobalLayout() {
        FaceVerificationController session = this.owner.controller;
        int left = this.owner.cropLayout.getLeft();
        int top = this.owner.cropLayout.getTop();
        int width = this.owner.cropLayout.getWidth();
        int height = this.owner.cropLayout.getHeight();
        // The task is queued before the overlay changes, and it gets left, top, width and height
        // rather than the right and bottom edges.
        session.timeout.execute(new FaceFrameLayoutTask(session, left, top, width, height));
        ActivityHolder holder = session.view;
        // Each edge is the origin plus the size: left 40 with width 600 gives right 640, and top
        // 100 with height 400 gives bottom 500.
        int right = width + left;
        int bottom = top + height;
        DocumentCaptureFragmentHost documentCaptureFragmentHost = (DocumentCaptureFragmentHost) holder;
        // Without cropping (the crop area hidden) the overlay collapses to an empty oval
        if (documentCaptureFragmentHost.cropLayout.getVisibility() != View.VISIBLE) {
            OvalCroppedOverlayView overlayView = documentCaptureFragmentHost.overlayView;
            overlayView.left = 0.0f;
            overlayView.top = 0.0f;
            overlayView.right = 0.0f;
            overlayView.bottom = 0.0f;
            overlayView.invalidate();
        } else {
            OvalCroppedOverlayView overlayView = documentCaptureFragmentHost.overlayView;
            overlayView.left = left;
            overlayView.top = top;
            overlayView.right = right;
            overlayView.bottom = bottom;
            overlayView.invalidate();
        }
    }
}
