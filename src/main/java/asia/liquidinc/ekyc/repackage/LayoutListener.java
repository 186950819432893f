/*
 * Global layout listener that copies the watched view's current height into the presenter's
 * settings as screenHeight on every layout pass.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;
import android.view.ViewTreeObserver;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DocumentFragment owner;
    public final View view;

    public LayoutListener(DocumentFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // The presenter is looked up on each pass, so a replaced presenter receives later heights.
        DocumentCapturePresenter presenter = owner.presenter;
        view.getWidth();
        int height = view.getHeight();
        presenter.settings.screenHeight = height;
    }
}
