/*
 * On each global layout pass, adds the layout's offset to the frame's position and takes the
 * layout's size. It hands these values to the presenter as a ViewportUpdateTask run through the
 * presenter's document executor.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class LayoutPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentFragment owner;
    public final RelativeLayout layout;

    public LayoutPositionListener(DocumentFragment owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        DocumentFragment applicationOwner = this.owner;
        DocumentCapturePresenter documentCapturePresenter = applicationOwner.presenter;
        // For example, a frame left of 20 and a layout left of 15 give 35; top is summed the same
        // way.
        int left = applicationOwner.frame.getLeft() + this.layout.getLeft();
        int top = this.owner.frame.getTop() + this.layout.getTop();
        RelativeLayout relativeLayout = this.layout;
        documentCapturePresenter.document.execute(new ViewportUpdateTask(documentCapturePresenter, left, top, relativeLayout.getWidth(), relativeLayout.getHeight()));
    }
}
