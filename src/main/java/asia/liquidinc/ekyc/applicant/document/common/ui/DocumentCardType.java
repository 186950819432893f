package asia.liquidinc.ekyc.applicant.document.common.ui;

import res.StringIds;

/**
 * DRIVING_HISTORY_CARD reuses the driver licence icon but has its own name.
 */
public enum DocumentCardType {

    DRIVER_LICENCE(res.DrawableIds.driver_licence_icon, StringIds.driver_licence_name),
    MY_NUMBER_CARD(res.DrawableIds.my_number_card_icon, StringIds.my_number_card_name),
    RESIDENCE(res.DrawableIds.residence_card_icon, StringIds.residence_card_name),
    DRIVING_HISTORY_CARD(res.DrawableIds.driver_licence_icon, StringIds.driving_history_card_name);

    public int iconRes;
    public int titleRes;

    DocumentCardType(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
