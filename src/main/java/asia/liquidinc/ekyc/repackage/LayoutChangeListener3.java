/*
 * On every global layout pass, reads the texture view's current width and height and posts them as
 * a LayoutSizeEvent to the document presenter's document.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

public class LayoutChangeListener3 implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DocumentFragment layoutHost;

    public LayoutChangeListener3(DocumentFragment t) {
        this.layoutHost = t;
    }

    @Override
    public void onGlobalLayout() {
        DocumentFragment tt = this.layoutHost;
        DocumentCapturePresenter presenter = tt.presenter;
        int width = tt.textureView.getWidth();
        int height = layoutHost.textureView.getHeight();
        presenter.document.post(new LayoutSizeEvent(presenter, width, height));
    }
}
