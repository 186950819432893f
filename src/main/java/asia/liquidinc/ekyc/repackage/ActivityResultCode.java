/*
 * Pairs each outcome with the Android Activity result code it reports, OK or cancelled.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

public enum ActivityResultCode {
    OK(Activity.RESULT_OK)
    , CANCEL(Activity.RESULT_CANCELED)
    ;

    public int resultCode;

    ActivityResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
