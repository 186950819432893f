package asia.liquidinc.ekyc.repackage;

/**
 * Gives the error-dialog path access to the session state (the shared
 * {@link ChipVerificationController}), whose error is marked handled once the dialog is posted.
 */
public class CameraErrorTracker {
    public final Listener source;

    public CameraErrorTracker(Listener source) {
        this.source = source;
    }
}
