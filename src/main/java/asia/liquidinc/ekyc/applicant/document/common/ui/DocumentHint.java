package asia.liquidinc.ekyc.applicant.document.common.ui;

import android.view.View;

import res.StringIds;

/**
 * Every hint except GONE is shown. GONE hides the hint and carries no message of its own.
 */
public enum DocumentHint {

    REQUEST_POSITION_ADJUSTMENT(StringIds.hint_position_adjustment, View.VISIBLE),
    HAS_LIGHTINGS(StringIds.hint_has_lightings, View.VISIBLE),
    TOO_DARK(StringIds.hint_too_dark, View.VISIBLE),
    BLURRED(StringIds.hint_blurred, View.VISIBLE),
    GONE(StringIds.empty, View.GONE);

    public int messageRes;
    public int visibility;

    DocumentHint(int messageRes, int visibility) {
        this.messageRes = messageRes;
        this.visibility = visibility;
    }
}
