package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Reports where the preview image sits after layout.
 */
public class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DocumentCaptureFragment host;
    public final ImageView imageView;

    public PreviewLayoutListener(DocumentCaptureFragment fragment, ImageView previewView) {
        this.host = fragment;
        this.imageView = previewView;
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass. Adding frameView's offsets to the image's own gives the image
        // position in frameView's parent, when frameView is its direct parent.
        host.presenter.documentConfig.post(new RectUpdateTask(host.presenter,
                host.frameView.getLeft() + imageView.getLeft(),
                host.frameView.getTop() + imageView.getTop(),
                imageView.getWidth(),
                imageView.getHeight()));
    }
}
