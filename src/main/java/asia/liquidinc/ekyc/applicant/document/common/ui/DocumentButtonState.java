/*
 * Maps an enabled or disabled button to VISIBLE or GONE; GONE removes it from the layout.
 */
package asia.liquidinc.ekyc.applicant.document.common.ui;

import android.view.View;

public enum DocumentButtonState {
    BUTTON_ACTIVE(View.VISIBLE), BUTTON_DISABLE(View.GONE);

    public int visibility;

    DocumentButtonState(int visibility) {
        this.visibility = visibility;
    }
}
