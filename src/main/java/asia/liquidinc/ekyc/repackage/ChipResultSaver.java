package asia.liquidinc.ekyc.repackage;

/**
 * Prepares a new read after a failed one: the read flags are cleared and the current step goes
 * back to the one before it, so the card is read again from there.
 */
public class ChipResultSaver {
    public final Listener controller;

    public ChipResultSaver(Listener controller) {
        this.controller = controller;
    }

    /** controller must be a ChipVerificationController, or the cast throws. */
    public void reset() {
        EkycSessionState state = ((ChipVerificationController) controller).state;
        state.readStarted = false;
        state.errorShown = false;
        ChipFlowStep3 step = state.currentState();
        if (step != null && step.isActive()) {
            ChipFlowStep3 previous = step.previousStep();
            if (previous != null) {
                state.setCurrentState(previous);
            }
        }
    }
}
