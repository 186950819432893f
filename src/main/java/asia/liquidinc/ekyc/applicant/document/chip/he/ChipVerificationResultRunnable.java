/*
 * Sets the activity's result from the result code's numeric value, with an empty data intent, then
 * finishes the activity. setResult must come before finish for the caller to receive the code.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he;

import android.content.Intent;

import asia.liquidinc.ekyc.repackage.ResultCode;

/**
 * Holds the activity and code so the work can be posted through runOnUiThread.
 */
public class ChipVerificationResultRunnable implements Runnable {

    public final ChipVerificationActivity activity;
    public final ResultCode resultCode;

    public ChipVerificationResultRunnable(ChipVerificationActivity activity, ResultCode resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        Intent result = new Intent();
        activity.setResult(resultCode.code, result);
        ChipVerificationActivity.finishActivity(activity);
    }
}
