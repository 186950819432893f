package asia.liquidinc.ekyc.repackage;

/**
 * Holds no state; each run() passes one frame event to the capture's CardFrameHandler (after the
 * guide label has faded, the waiting toast state moves on).
 */
public class ForwardingCallback implements Task {
    public final ChipCapturePresenter owner;

    public ForwardingCallback(ChipCapturePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.dependencies.captureStarter.handleEvent();
    }
}
