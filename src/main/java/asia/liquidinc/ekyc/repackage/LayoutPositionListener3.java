/*
 * On each global layout pass, posts a CardFrameUpdateTask to the presenter's document view,
 * carrying the image view's size and the sums of the frame's and image view's left and top
 * offsets.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class LayoutPositionListener3 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentFragment owner;
    public final ImageView imageView;

    public LayoutPositionListener3(DocumentFragment owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onGlobalLayout() {
        DocumentCapturePresenter presenter = this.owner.presenter;
        // Posting defers the update until after the current layout pass rather than running it
        // inside the callback.
        presenter.document.post(new CardFrameUpdateTask(presenter, this.owner.frame.getLeft() + this.imageView.getLeft(), this.owner.frame.getTop() + this.imageView.getTop(), this.imageView.getWidth(), this.imageView.getHeight()));
    }
}
