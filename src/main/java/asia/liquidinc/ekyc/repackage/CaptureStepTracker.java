package asia.liquidinc.ekyc.repackage;

/**
 * Gives the capture-restart path access to the session state (the shared
 * {@link ChipVerificationController}).
 */
public class CaptureStepTracker {
    public final Listener source;

    public CaptureStepTracker(Listener source) {
        this.source = source;
    }
}
