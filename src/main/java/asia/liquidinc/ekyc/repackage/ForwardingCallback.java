package asia.liquidinc.ekyc.repackage;

/**
 * Holds no state; each run() calls the owner's flow.advance().
 */
public class ForwardingCallback implements Task {
    public final ChipCapturePresenter owner;

    public ForwardingCallback(ChipCapturePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.dependencies.flow.advance();
    }
}
