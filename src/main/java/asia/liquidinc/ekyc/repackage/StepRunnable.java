package asia.liquidinc.ekyc.repackage;

/**
 * Task that, when run, forwards a frame event to the host's dispatcher, which must be a
 * ChipEventDispatcher.
 */
public class StepRunnable implements Task {
    public final FlowController host;

    public StepRunnable(FlowController flowController) {
        this.host = flowController;
    }

    @Override
    public void run() {
        ((ChipEventDispatcher) this.host.appContext.dispatcher).onFrameEvent();
    }
}
