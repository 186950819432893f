package asia.liquidinc.ekyc.applicant.external;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;

/**
 * Receives the processing outcome on completion; the result is never null.
 */
public interface LiquidProcessingResultCallback {
    void onComplete(@NonNull LiquidProcessingResult result);
}
