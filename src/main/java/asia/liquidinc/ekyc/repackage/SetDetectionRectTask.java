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
        // The box is stored even when the session is inactive; capture starts only while the
        // session is active.
        this.owner.dependencies.resultHolder.result.detectionBox = new BoundingBox(this.left, this.top, this.right, this.bottom);
        if (((ChipVerificationController) this.owner.dependencies.controllerHolder.controller).state.session.isActive()) {
            // getClass() throws NullPointerException here when the clock is null.
            this.owner.clock.getClass();
            this.owner.dependencies.captureStarter.start();
        }
    }
}
