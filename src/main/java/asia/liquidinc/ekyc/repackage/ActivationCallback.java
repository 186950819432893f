package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.external.LiquidProcessingResultCallback;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;

/**
 * End of the startVerify / activate chains (value-less tasks): completion becomes
 * LiquidProcessingResult(SUCCESS, "SE00000"), a failure is mapped by
 * {@link ProcessingController#toProcessingResult}. The result goes to the host app's callback.
 */
public class ActivationCallback implements VerifyCallback {
    public final ProcessingController controller;
    public final LiquidProcessingResultCallback callback;

    public ActivationCallback(ProcessingController controller, LiquidProcessingResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.onComplete(new LiquidProcessingResult(LiquidProcessingResultStatus.SUCCESS, "SE00000"));
    }

    @Override
    public void onFailure(@NonNull Throwable error) {
        callback.onComplete(ProcessingController.toProcessingResult(controller, error));
    }
}
