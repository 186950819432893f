/*
 * On each global layout pass, reads the frame view's current height and posts a FrameHeightTask
 * carrying that height to the presenter's documentConfig.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentCaptureFragment layout;

    public LayoutChangeListener(DocumentCaptureFragment layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        final FlowController presenter = this.layout.presenter;
        final int height = this.layout.frameView.getHeight();
        presenter.documentConfig.post(new FrameHeightTask(presenter, height));
    }
}
