package asia.liquidinc.ekyc.repackage;

public class SetDetectionRectTask implements Task {
    public final int bottom;
    public final int left;
    public final ChipCapturePresenter owner;
    public final int right;
    public final int top;

    public SetDetectionRectTask(ChipCapturePresenter chipCapturePresenter, int left, int top, int right, int bottom) {
        this.owner = chipCapturePresenter;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        // The box is stored on every layout; the frame event follows only while the capture waits
        // for the card frame to move.
        this.owner.dependencies.resultHolder.result.secondRect = new BoundingBox(this.left, this.top, this.right, this.bottom);
        if (((ChipVerificationController) this.owner.dependencies.controllerHolder.controller).state.resultHolder.isWaitCardFrameHeightChanged()) {
            this.owner.debugLogger.getClass();
            this.owner.dependencies.captureStarter.handleEvent();
        }
    }
}
