package asia.liquidinc.ekyc.repackage;

/**
 * Records the card frame view's height reported after a layout pass; it bounds where the frame may
 * be placed.
 */
public class FrameHeightTask implements Task {
    public final FlowController presenter;
    public final int height;

    public FrameHeightTask(FlowController presenter, int height) {
        this.presenter = presenter;
        this.height = height;
    }

    @Override
    public void run() {
        presenter.analytics.track(height);
    }
}
