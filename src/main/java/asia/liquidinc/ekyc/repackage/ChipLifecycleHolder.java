package asia.liquidinc.ekyc.repackage;

/**
 * The back action of the chip read: moves the current step to the one before it. Steps with no
 * step before them stay where they are.
 */
public class ChipLifecycleHolder implements ChipPolicy {
    public final Listener controller;

    public ChipLifecycleHolder(Listener controller) {
        this.controller = controller;
    }

    /** controller must be a ChipVerificationController, or the cast throws. */
    @Override
    public void run() {
        EkycSessionState state = ((ChipVerificationController) controller).state;
        ChipFlowStep3 step = state.currentState();
        if (step == null) {
            return;
        }
        ChipFlowStep3 previous = step.previousStep();
        if (previous != null) {
            state.setCurrentState(previous);
        }
    }
}
