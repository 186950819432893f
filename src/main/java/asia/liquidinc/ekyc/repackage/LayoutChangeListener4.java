/*
 * On each global layout pass, reads the frame's current height and queues an IndexNotifier
 * carrying it on the presenter's document executor.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

public class LayoutChangeListener4 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentFragment owner;

    public LayoutChangeListener4(DocumentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        DocumentFragment InfoPresenter2 = this.owner;
        DocumentCapturePresenter errorSink = InfoPresenter2.presenter;
        int height = InfoPresenter2.frame.getHeight();
        errorSink.document.execute(new IndexNotifier(errorSink, height));
    }
}
