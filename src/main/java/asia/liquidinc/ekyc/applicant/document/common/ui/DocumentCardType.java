/*
 * Gives each accepted card type its icon and name string for display.
 */
package asia.liquidinc.ekyc.applicant.document.common.ui;

import asia.liquidinc.ekyc.R;

public enum DocumentCardType {

    DRIVER_LICENCE(R.drawable.driver_licence_icon, R.string.driver_licence_name),
    MY_NUMBER_CARD(R.drawable.my_number_card_icon, R.string.my_number_card_name),
    RESIDENCE(R.drawable.residence_card_icon, R.string.residence_card_name),
    /**
     * Reuses the driver licence icon but has its own name.
     */
    DRIVING_HISTORY_CARD(R.drawable.driver_licence_icon, R.string.driving_history_card_name);

    public int iconRes;
    public int titleRes;

    DocumentCardType(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
