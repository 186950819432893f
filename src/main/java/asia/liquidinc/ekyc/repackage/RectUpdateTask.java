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
     * The rect is set on every run. The dispatch follows it only when capture options are enabled.
     */
    @Override
    public void run() {
        this.owner.cameraSource.setRect(this.startX, this.startY, this.endX, this.endY);
        if (this.owner.appContext.flowState.capture.options.isEnabled()) {
            this.owner.logger.getClass();
            ((ChipEventDispatcher) this.owner.appContext.dispatcher).dispatch();
        }
    }
}
