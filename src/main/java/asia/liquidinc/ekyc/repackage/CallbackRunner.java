/*
 * Cancels a face verification by logging the cancel, dispatching the result, resetting the retry
 * capture and then running the controller's cleanup, in that order.
 */
package asia.liquidinc.ekyc.repackage;

public class CallbackRunner implements Task {
    public final FaceVerificationController provider;

    public CallbackRunner(FaceVerificationController provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        this.provider.components.logCancel.execute();
        this.provider.components.resultDispatcher.execute();
        this.provider.components.retryCapture.reset();
        this.provider.cleanup();
    }
}
