package asia.liquidinc.ekyc.repackage;

/**
 * Retry after a recoverable face error: clears the per-attempt state of the capture, then starts
 * the capture again.
 */
public class RetryTask implements Task {
    public final FaceVerificationController controller;

    public RetryTask(FaceVerificationController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.components.retryCapture.reset();
        controller.components.startFaceCapture.start();
    }
}
