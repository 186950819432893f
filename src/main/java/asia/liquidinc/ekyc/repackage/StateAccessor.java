package asia.liquidinc.ekyc.repackage;

/**
 * Gives the chip read's use cases the session state held by the chip verification controller.
 */
public class StateAccessor {
    public final Listener controller;

    public StateAccessor(Listener controller) {
        this.controller = controller;
    }

    /** controller must be a ChipVerificationController, or the cast throws. */
    public EkycSessionState getState() {
        return ((ChipVerificationController) controller).state;
    }

    /** The session state, as getState() gives it (the chip capture presenter reads it under this name). */
    public EkycSessionState get() {
        return getState();
    }
}
