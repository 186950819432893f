package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class LayoutChangeListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RelativeLayout layout;
    public final ChipCaptureFragment owner;

    public LayoutChangeListener2(ChipCaptureFragment owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    /**
     * Runs on every global layout pass and posts fresh bounds each time.
     */
    @Override
    public void onGlobalLayout() {
        ChipCapturePresenter presenter = owner.presenter;
        // Sums frameView's and layout's offsets; width and height are the card frame's, the region each frame is cropped to.
        int left = owner.frameView.getLeft() + layout.getLeft();
        int top = owner.frameView.getTop() + layout.getTop();
        int width = owner.frameView.getWidth();
        int height = owner.frameView.getHeight();

        presenter.chipType.execute(new SetBoundsAction(presenter, left, top, width, height));
    }
}
