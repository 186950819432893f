package asia.liquidinc.ekyc.repackage;

public class RectUpdateTask implements Task {
    public final FlowController owner;
    public final int startX;
    public final int startY;
    public final int endX;
    public final int endY;

    public RectUpdateTask(FlowController owner, int startX, int startY, int endX, int endY) {
        this.owner = owner;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    /**
     * The rect is set on every run. The frame event follows it only while the current side waits for its frame to move.
     */
    @Override
    public void run() {
        this.owner.cameraSource.setSecondRect(this.startX, this.startY, this.endX, this.endY);
        CardCaptureFlow progress = this.owner.appContext.sessionHolder.session.state.currentProgress();
        if (progress != null && progress.isWaitCardFrameHeightChanged()) {
            this.owner.logger.getClass();
            ((ChipEventDispatcher) this.owner.appContext.dispatcher).onFrameEvent();
        }
    }
}
