package asia.liquidinc.ekyc.applicant.external;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.external.result.LiquidChipVerificationResult;

/**
 * Receives the chip verification outcome; the result is never null.
 */
public interface LiquidChipVerificationCallback {
    void onComplete(@NonNull LiquidChipVerificationResult result);
}
