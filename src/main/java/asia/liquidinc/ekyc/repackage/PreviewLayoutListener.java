/*
 * On each global layout pass, reads the texture view's size and submits a ScanPositionTask
 * carrying it to the executor held in the presenter's documentConfig field.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

public class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentCaptureFragment fragment;

    public PreviewLayoutListener(DocumentCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        FlowController presenter = fragment.presenter;
        DocumentCaptureFragment df = fragment;
        int w = df.textureView.getWidth();
        int h = df.textureView.getHeight();
        presenter.documentConfig.execute(new ScanPositionTask(presenter, w, h));
    }
}
