/*
 * On each global layout pass, gives the presenter a ProgressSetter holding the header view's
 * bottom edge, run through its documentConfig executor.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

public class ToastLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DocumentCaptureFragment owner;

    public ToastLayoutListener(DocumentCaptureFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        FlowController presenter = owner.presenter;
        // For example, a header at top 0 with height 96 yields an offset of 96.
        int offset = owner.headerView.getTop() + owner.headerView.getHeight();
        presenter.documentConfig.execute(new ProgressSetter(presenter, offset));
    }
}
