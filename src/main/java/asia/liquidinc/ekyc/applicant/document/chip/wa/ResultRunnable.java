/*
 * Ends the chip identification activity with a given result code, setting the result with an empty
 * intent before calling finish so the caller receives that code.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa;

import android.content.Intent;

import asia.liquidinc.ekyc.repackage.ResultCode;

public class ResultRunnable implements Runnable {
    private final ChipIdentificationActivity activity;
    private final ResultCode resultCode;

    public ResultRunnable(ChipIdentificationActivity activity, ResultCode resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        activity.setResult(resultCode.code, intent);
        activity.finish();
    }
}
