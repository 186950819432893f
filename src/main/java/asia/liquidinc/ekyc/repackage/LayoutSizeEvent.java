package asia.liquidinc.ekyc.repackage;

/**
 * Records the preview width reported after a layout pass of the passport screen: the scale from
 * view to camera-frame pixels used when a page is cropped.
 */
public class LayoutSizeEvent implements Task {
    public final DocumentCapturePresenter presenter;
    public final int width;
    public final int height;

    public LayoutSizeEvent(DocumentCapturePresenter presenter, int width, int height) {
        this.presenter = presenter;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        presenter.guideProvider.flags = width;
    }
}
