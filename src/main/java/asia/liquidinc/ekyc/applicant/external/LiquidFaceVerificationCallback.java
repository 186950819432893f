package asia.liquidinc.ekyc.applicant.external;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.external.result.LiquidFaceVerificationResult;

/**
 * Receives the face verification outcome; the result is never null.
 */
public interface LiquidFaceVerificationCallback {
    void onComplete(@NonNull LiquidFaceVerificationResult result);
}
