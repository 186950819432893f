package asia.liquidinc.ekyc.repackage;

/**
 * Records the preview size reported after a layout pass: the whole preview becomes the crop region
 * of the camera frame, its width the scale from view to frame pixels, and its height bounds where
 * the card frame may be placed.
 */
public class ScanPositionTask implements Task {
    public final FlowController presenter;
    public final int width;
    public final int height;

    public ScanPositionTask(FlowController presenter, int width, int height) {
        this.presenter = presenter;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        RegionBuilder region = presenter.cameraSource;
        region.setFirstRect(0, 0, width, height);
        region.flags = width;
        presenter.analytics.screenWidth = width;
        presenter.analytics.screenHeight = height;
    }
}
