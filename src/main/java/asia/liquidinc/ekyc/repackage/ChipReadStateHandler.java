package asia.liquidinc.ekyc.repackage;

public class ChipReadStateHandler implements Task {

    public final ChipReadPresenter owner;

    public ChipReadStateHandler(ChipReadPresenter owner) {
        this.owner = owner;
    }

    /**
     * Runs the executor when the session can proceed, otherwise routes back to READ_CHIP. The
     * capture screen opens only when there is no front image and the current state requires
     * capture. Guidance is always refreshed last.
     */
    @Override
    public void run() {
        boolean b = false;
        EkycSessionState session = this.owner.model.sessionHolder.get();
        if (session.canProceed()) {
            this.owner.model.executor.run();
        } else {
            this.owner.router.navigate(ChipVerificationStep.READ_CHIP, session);
        }

        ((StateChangeHandler) this.owner.model.stateHandler).onStateChanged();
        if (session.frontImage == null) {
            ChipFlowStep3 flow = session.currentState();
            if (flow != null) {
                b = flow.isCaptureRequired();
            }
        }
        if (b) {
            this.owner.view.showCaptureScreen();
        }
        this.owner.updateReadGuidance(session);
    }
}
