package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Reports where the card guide image sits after layout (its rectangle in the coordinates of the
 * frame view's parent), which becomes the card region on screen.
 */
public class GuideImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DocumentCaptureFragment host;
    public final ImageView imageView;

    public GuideImageLayoutListener(DocumentCaptureFragment fragment, ImageView previewView) {
        this.host = fragment;
        this.imageView = previewView;
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass. Adding frameView's offsets to the image's own gives the image
        // position in frameView's parent, when frameView is its direct parent.
        host.presenter.documentConfig.execute(new RectUpdateTask(host.presenter,
                host.frameView.getLeft() + imageView.getLeft(),
                host.frameView.getTop() + imageView.getTop(),
                imageView.getWidth(),
                imageView.getHeight()));
    }
}
