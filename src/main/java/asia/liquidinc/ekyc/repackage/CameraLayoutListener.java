/*
 * Reacts to each global layout pass by reading the texture view's current width and height and
 * submitting them, in a ValueUpdateTask, to the executor held in the presenter's chipType field.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

public class CameraLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ChipCaptureFragment fragment;

    public CameraLayoutListener(ChipCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        ChipCapturePresenter chipCapturePresenter = fragment.presenter;
        ChipCaptureFragment chipCaptureFragment = fragment;
        int width = chipCaptureFragment.textureView.getWidth();
        int height = chipCaptureFragment.textureView.getHeight();

        chipCapturePresenter.chipType.execute(new ValueUpdateTask(chipCapturePresenter, width, height));
    }
}
