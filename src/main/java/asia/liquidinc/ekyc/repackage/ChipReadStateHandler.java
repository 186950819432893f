package asia.liquidinc.ekyc.repackage;

public class ChipReadStateHandler implements Task {

    public final ChipReadPresenter owner;

    public ChipReadStateHandler(ChipReadPresenter owner) {
        this.owner = owner;
    }

    /**
     * Steps back when the session can proceed, otherwise leaves the READ_CHIP step through the
     * router. The view's card reading is stopped only when there is no read error and the current
     * step requires capture. Guidance is always refreshed last.
     */
    @Override
    public void run() {
        boolean b = false;
        EkycSessionState session = this.owner.model.cardAuth.getState();
        if (session.canProceed()) {
            this.owner.model.cardPolicy.run();
        } else {
            this.owner.router.navigate(ChipVerificationStep.READ_CHIP, session);
        }

        ((StateChangeHandler) this.owner.model.cardLog).onStateChanged();
        if (session.frontImage == null) {
            ChipFlowStep3 flow = session.currentState();
            if (flow != null) {
                b = flow.isCaptureRequired();
            }
        }
        if (b) {
            this.owner.view.onAbort();
        }
        this.owner.updateReadGuidance(session);
    }
}
