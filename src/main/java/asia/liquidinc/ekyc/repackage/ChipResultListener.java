/*
 * Single-method callback that is handed a non-null LiquidChipIdentificationResult.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.external.result.LiquidChipIdentificationResult;

// 칩 결과 리스너
public interface ChipResultListener {
    void onResult(@NonNull LiquidChipIdentificationResult result);
}
