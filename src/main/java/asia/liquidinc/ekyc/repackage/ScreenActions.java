package asia.liquidinc.ekyc.repackage;

/**
 * Notified when a capture begins and when it finishes.
 */
public interface ScreenActions {
    void onCaptureStarted();
    void onCaptureFinished();
}
