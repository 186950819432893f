/*
 * On each global layout pass, reads the chip frame view's height and runs a
 * SetVerificationStepTask carrying it through the presenter's chipType.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

public class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ChipCaptureFragment owner;

    public ViewLayoutListener(ChipCaptureFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        ChipCapturePresenter presenter = this.owner.presenter;
        int height = this.owner.frameView.getHeight();
        presenter.chipType.execute(new SetVerificationStepTask(presenter, height));
    }
}
