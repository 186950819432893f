package asia.liquidinc.ekyc.repackage;

/**
 * Records the preview size reported after a layout pass: its width is the scale from view to frame
 * pixels, and its size bounds where the card frame may be placed. The crop region is the card
 * frame's (FlowCaptureTask).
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
        region.flags = width;
        presenter.analytics.screenWidth = width;
        presenter.analytics.screenHeight = height;
    }
}
