package asia.liquidinc.ekyc.repackage;

/**
 * Ends a chip session after its result (success or cancel) has been written: the controller's
 * session state goes back to its initial values, so the shared controller starts the next launch
 * fresh.
 */
public class SessionResetter2 {
    public final Listener controller;

    public SessionResetter2(Listener controller) {
        this.controller = controller;
    }

    /** controller must be a ChipVerificationController, or the cast throws. */
    public void finish() {
        ((ChipVerificationController) controller).state = new EkycSessionState();
    }
}
