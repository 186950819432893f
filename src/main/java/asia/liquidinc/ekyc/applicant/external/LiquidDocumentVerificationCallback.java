package asia.liquidinc.ekyc.applicant.external;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.external.result.LiquidDocumentVerificationResult;

/**
 * Receives the document verification outcome; the result is never null.
 */
public interface LiquidDocumentVerificationCallback {
    void onComplete(@NonNull LiquidDocumentVerificationResult result);
}
