/*
 * On every global layout pass, measures the image view's rectangle offset by the fragment's frame
 * view. It passes the rectangle to the chip capture presenter as a SetDetectionRectTask on the
 * presenter's chipType executor.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ChipCaptureFragment owner;
    public final ImageView imageView;

    public ImageLayoutListener(ChipCaptureFragment owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onGlobalLayout() {
        ChipCapturePresenter presenter = this.owner.presenter;
        // getLeft and getTop are relative to each view's parent, so the offsets are summed: frame
        // left 20 plus image left 16 gives x = 36.
        int x = this.owner.frameView.getLeft() + this.imageView.getLeft();
        int y = this.owner.frameView.getTop() + this.imageView.getTop();
        int width = this.imageView.getWidth();
        int height = this.imageView.getHeight();
        presenter.chipType.execute(new SetDetectionRectTask(presenter, x, y, width, height));
    }
}
