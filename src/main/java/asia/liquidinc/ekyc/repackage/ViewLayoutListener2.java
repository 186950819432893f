package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

/**
 * Reports the captured-image view's size after each layout pass; it is sized like the preview, so
 * its width is the scale from view to frame pixels.
 */
public class ViewLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentFragment owner;

    public ViewLayoutListener2(DocumentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        DocumentCapturePresenter presenter = owner.presenter;
        presenter.document.execute(new LayoutSizeEvent(presenter, owner.capturedImage.getWidth(), owner.capturedImage.getHeight()));
    }
}
