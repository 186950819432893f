/*
 * On each global layout pass, reads the view's width and height and queues an AlphaUpdateTask with
 * them on the presenter's chipType executor, rather than updating inline.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ChipCaptureFragment fragment;

    public final View view;

    public ViewSizeListener(ChipCaptureFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        ChipCapturePresenter presenter = this.fragment.presenter;
        int width = this.view.getWidth();
        int height = this.view.getHeight();
        presenter.chipType.execute(new AlphaUpdateTask(presenter, width, height));
    }
}
