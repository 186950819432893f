/*
 * Gives each capture side a label string: every side of a card shows the card's name, while each
 * passport page has its own label. Constant names match DocumentFrameConfig, except that
 * CHIP_RESIDENCE_CARD_BACKSIDE is absent here. The order differs too, with DIAGONAL before BACK,
 * so the two enums' ordinals do not line up.
 */
package asia.liquidinc.ekyc.applicant.document.common.ui;

import asia.liquidinc.ekyc.R;

public enum DocumentGuideLabel {

    DRIVER_LICENSE_FRONT(R.string.driver_licence_name),
    DRIVER_LICENSE_DIAGONAL(R.string.driver_licence_name),
    DRIVER_LICENSE_BACK(R.string.driver_licence_name),

    MY_NUMBER_CARD_FRONT(R.string.my_number_card_name),
    MY_NUMBER_CARD_DIAGONAL(R.string.my_number_card_name),

    RESIDENCE_CARD_FRONT(R.string.residence_card_name),
    RESIDENCE_CARD_DIAGONAL(R.string.residence_card_name),
    RESIDENCE_CARD_BACK(R.string.residence_card_name),

    DRIVING_HISTORY_CARD_FRONT(R.string.driving_history_card_name),
    DRIVING_HISTORY_CARD_DIAGONAL(R.string.driving_history_card_name),
    DRIVING_HISTORY_CARD_BACK(R.string.driving_history_card_name),

    PASSPORT_FIRST(R.string.passport_first_label),
    PASSPORT_SECOND(R.string.passport_second_label),
    PASSPORT_THIRD(R.string.passport_third_label);

    public int labelRes;

    DocumentGuideLabel(int labelRes) {
        this.labelRes = labelRes;
    }
}
