/*
 * On each global layout pass, submits an IndexedAction to the presenter's document executor
 * carrying the header's bottom edge, which is top plus height. For example, top 40 and height 120
 * give 160.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

public class LayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentFragment host;

    public LayoutListener2(DocumentFragment host) {
        this.host = host;
    }

    @Override  // android.view.ViewTreeObserver$OnGlobalLayoutListener
    public void onGlobalLayout() {
        DocumentCapturePresenter presenter  = this.host.presenter;
        presenter.document.execute(new IndexedAction(presenter, this.host.header.getTop() + this.host.header.getHeight()));
    }
}
