package asia.liquidinc.ekyc.applicant.external;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResults;

/**
 * Receives the OCR results on completion; the result is never null.
 */
public interface LiquidGetOcrResultsCallback {
    void onComplete(@NonNull LiquidOcrResults result);
}
