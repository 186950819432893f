/*
 * Pairs each capture hint with its message and the visibility of the hint view.
 */
package asia.liquidinc.ekyc.applicant.document.common.ui;

import android.view.View;

import asia.liquidinc.ekyc.R;

public enum DocumentHint {

    REQUEST_POSITION_ADJUSTMENT(R.string.hint_position_adjustment, View.VISIBLE),
    HAS_LIGHTINGS(R.string.hint_has_lightings, View.VISIBLE),
    TOO_DARK(R.string.hint_too_dark, View.VISIBLE),
    BLURRED(R.string.hint_blurred, View.VISIBLE),
    /**
     * The only entry that hides the hint rather than showing a message.
     */
    GONE(R.string.empty, View.GONE);

    public int messageRes;
    public int visibility;

    DocumentHint(int messageRes, int visibility) {
        this.messageRes = messageRes;
        this.visibility = visibility;
    }
}
