package asia.liquidinc.ekyc.applicant.document.common.ui;

import res.StringIds;

/**
 * Every side of a card uses the card's name. Only the passport steps have a label per step.
 */
public enum DocumentGuideLabel {

    DRIVER_LICENSE_FRONT(StringIds.driver_licence_name),
    DRIVER_LICENSE_DIAGONAL(StringIds.driver_licence_name),
    /**
     * The order here (front, diagonal, back) differs from DocumentFrameConfig, so the two enums
     * cannot be matched by ordinal.
     */
    DRIVER_LICENSE_BACK(StringIds.driver_licence_name),

    MY_NUMBER_CARD_FRONT(StringIds.my_number_card_name),
    MY_NUMBER_CARD_DIAGONAL(StringIds.my_number_card_name),

    RESIDENCE_CARD_FRONT(StringIds.residence_card_name),
    RESIDENCE_CARD_DIAGONAL(StringIds.residence_card_name),
    RESIDENCE_CARD_BACK(StringIds.residence_card_name),

    DRIVING_HISTORY_CARD_FRONT(StringIds.driving_history_card_name),
    DRIVING_HISTORY_CARD_DIAGONAL(StringIds.driving_history_card_name),
    DRIVING_HISTORY_CARD_BACK(StringIds.driving_history_card_name),

    PASSPORT_FIRST(StringIds.passport_first_label),
    PASSPORT_SECOND(StringIds.passport_second_label),
    PASSPORT_THIRD(StringIds.passport_third_label);

    public int labelRes;

    DocumentGuideLabel(int labelRes) {
        this.labelRes = labelRes;
    }
}
