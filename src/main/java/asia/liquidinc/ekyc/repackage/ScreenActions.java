package asia.liquidinc.ekyc.repackage;

/**
 * Notified when a capture begins and when it finishes.
 */
public interface ScreenActions {
    void onCaptureStarted();
    void onCaptureFinished();

    /** The back-side upload's name for onCaptureFinished (its request succeeded). */
    default void onSuccess() {
        onCaptureFinished();
    }

    /** The back-side upload's name for onCaptureStarted (its request failed). */
    default void onFailure() {
        onCaptureStarted();
    }

    /** The document task's name for onCaptureStarted (its request failed). */
    default void notifyFailed() {
        onCaptureStarted();
    }
}
