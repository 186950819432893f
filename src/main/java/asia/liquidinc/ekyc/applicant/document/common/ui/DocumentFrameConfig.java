package asia.liquidinc.ekyc.applicant.document.common.ui;

import android.view.View;

import res.StringIds;

/**
 * The parameters run title, top guide, bottom guide, left guide, right guide, then the header info
 * visibility.
 */
public enum DocumentFrameConfig {

    DRIVER_LICENSE_FRONT(StringIds.driver_licence_front_title, StringIds.empty, StringIds.empty, StringIds.empty, StringIds.empty, View.GONE),
    DRIVER_LICENSE_BACK(StringIds.driver_licence_back_title, StringIds.empty, StringIds.empty, StringIds.empty, StringIds.empty, View.GONE),
    /**
     * Only diagonal shots and PASSPORT_SECOND carry guide texts and show the info container. All
     * others hide it.
     */
    DRIVER_LICENSE_DIAGONAL(StringIds.driver_licence_diagonal_title, StringIds.licence_diagonal_top_guide, StringIds.licence_diagonal_bottom_guide, StringIds.licence_diagonal_left_guide, StringIds.licence_diagonal_right_guide, View.VISIBLE),

    /**
     * The My Number card has only front and diagonal shots.
     */
    MY_NUMBER_CARD_FRONT(StringIds.my_number_card_front_title, StringIds.empty, StringIds.empty, StringIds.empty, StringIds.empty, View.GONE),
    MY_NUMBER_CARD_DIAGONAL(StringIds.my_number_card_diagonal_title, StringIds.my_number_card_diagonal_top_guide, StringIds.my_number_card_diagonal_bottom_guide, StringIds.my_number_card_diagonal_left_guide, StringIds.my_number_card_diagonal_right_guide, View.VISIBLE),

    RESIDENCE_CARD_FRONT(StringIds.residence_card_front_title, StringIds.empty, StringIds.empty, StringIds.empty, StringIds.empty, View.GONE),
    RESIDENCE_CARD_BACK(StringIds.residence_card_back_title, StringIds.empty, StringIds.empty, StringIds.empty, StringIds.empty, View.GONE),
    RESIDENCE_CARD_DIAGONAL(StringIds.residence_card_diagonal_title, StringIds.residence_card_diagonal_top_guide, StringIds.residence_card_diagonal_bottom_guide, StringIds.residence_card_diagonal_left_guide, StringIds.residence_card_diagonal_right_guide, View.VISIBLE),

    DRIVING_HISTORY_CARD_FRONT(StringIds.driving_history_card_front_title, StringIds.empty, StringIds.empty, StringIds.empty, StringIds.empty, View.GONE),
    DRIVING_HISTORY_CARD_BACK(StringIds.driving_history_card_back_title, StringIds.empty, StringIds.empty, StringIds.empty, StringIds.empty, View.GONE),
    /**
     * Reuses the driver licence guide texts under its own title.
     */
    DRIVING_HISTORY_CARD_DIAGONAL(StringIds.driving_history_card_diagonal_title, StringIds.licence_diagonal_top_guide, StringIds.licence_diagonal_bottom_guide, StringIds.licence_diagonal_left_guide, StringIds.licence_diagonal_right_guide, View.VISIBLE),

    PASSPORT_FIRST(StringIds.passport_first_title, StringIds.empty, StringIds.empty, StringIds.empty, StringIds.empty, View.GONE),
    PASSPORT_SECOND(StringIds.passport_second_title, StringIds.passport_second_top_guide, StringIds.passport_second_bottom_guide, StringIds.passport_second_left_guide, StringIds.passport_second_right_guide, View.VISIBLE),
    PASSPORT_THIRD(StringIds.passport_third_title, StringIds.empty, StringIds.empty, StringIds.empty, StringIds.empty, View.GONE),
    CHIP_RESIDENCE_CARD_BACKSIDE(StringIds.chip_residence_card_backside_title, StringIds.empty, StringIds.empty, StringIds.empty, StringIds.empty, View.GONE);

    /**
     * Holds the title string id that DocumentHeaderView shows as its header title.
     */
    public int frameRes;
    public int topGuideRes;
    public int bottomGuideRes;
    public int leftGuideRes;
    public int rightGuideRes;
    public int visibility;

    DocumentFrameConfig(int frameRes, int topGuideRes, int bottomGuideRes, int leftGuideRes, int rightGuideRes, int visibility) {
        this.frameRes = frameRes;
        this.topGuideRes = topGuideRes;
        this.bottomGuideRes = bottomGuideRes;
        this.leftGuideRes = leftGuideRes;
        this.rightGuideRes = rightGuideRes;
        this.visibility = visibility;
    }
}
