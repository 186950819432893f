/*
 * Holds, for each capture side of each supported document, a title string, four guide strings and
 * the visibility of the guide area. DocumentHeaderView.update reads it: frameRes becomes the
 * header title, topGuideRes the subtitle, and the other three guides the info lines. The
 * visibility value is applied to the info container. Plain sides use R.string.empty for every
 * guide together with GONE, while the diagonal shots and the second passport page carry real
 * guides and VISIBLE.
 */
package asia.liquidinc.ekyc.applicant.document.common.ui;

import android.view.View;

import asia.liquidinc.ekyc.R;

public enum DocumentFrameConfig {

    /**
     * Front and back sides carry only a title, and their info container is removed.
     */
    DRIVER_LICENSE_FRONT(R.string.driver_licence_front_title, R.string.empty, R.string.empty, R.string.empty, R.string.empty, View.GONE),
    DRIVER_LICENSE_BACK(R.string.driver_licence_back_title, R.string.empty, R.string.empty, R.string.empty, R.string.empty, View.GONE),
    DRIVER_LICENSE_DIAGONAL(R.string.driver_licence_diagonal_title, R.string.licence_diagonal_top_guide, R.string.licence_diagonal_bottom_guide, R.string.licence_diagonal_left_guide, R.string.licence_diagonal_right_guide, View.VISIBLE),

    MY_NUMBER_CARD_FRONT(R.string.my_number_card_front_title, R.string.empty, R.string.empty, R.string.empty, R.string.empty, View.GONE),
    MY_NUMBER_CARD_DIAGONAL(R.string.my_number_card_diagonal_title, R.string.my_number_card_diagonal_top_guide, R.string.my_number_card_diagonal_bottom_guide, R.string.my_number_card_diagonal_left_guide, R.string.my_number_card_diagonal_right_guide, View.VISIBLE),

    RESIDENCE_CARD_FRONT(R.string.residence_card_front_title, R.string.empty, R.string.empty, R.string.empty, R.string.empty, View.GONE),
    RESIDENCE_CARD_BACK(R.string.residence_card_back_title, R.string.empty, R.string.empty, R.string.empty, R.string.empty, View.GONE),
    RESIDENCE_CARD_DIAGONAL(R.string.residence_card_diagonal_title, R.string.residence_card_diagonal_top_guide, R.string.residence_card_diagonal_bottom_guide, R.string.residence_card_diagonal_left_guide, R.string.residence_card_diagonal_right_guide, View.VISIBLE),

    DRIVING_HISTORY_CARD_FRONT(R.string.driving_history_card_front_title, R.string.empty, R.string.empty, R.string.empty, R.string.empty, View.GONE),
    DRIVING_HISTORY_CARD_BACK(R.string.driving_history_card_back_title, R.string.empty, R.string.empty, R.string.empty, R.string.empty, View.GONE),
    /**
     * Reuses the driver licence guide strings under its own title.
     */
    DRIVING_HISTORY_CARD_DIAGONAL(R.string.driving_history_card_diagonal_title, R.string.licence_diagonal_top_guide, R.string.licence_diagonal_bottom_guide, R.string.licence_diagonal_left_guide, R.string.licence_diagonal_right_guide, View.VISIBLE),

    PASSPORT_FIRST(R.string.passport_first_title, R.string.empty, R.string.empty, R.string.empty, R.string.empty, View.GONE),
    /**
     * The only passport page that carries guides.
     */
    PASSPORT_SECOND(R.string.passport_second_title, R.string.passport_second_top_guide, R.string.passport_second_bottom_guide, R.string.passport_second_left_guide, R.string.passport_second_right_guide, View.VISIBLE),
    PASSPORT_THIRD(R.string.passport_third_title, R.string.empty, R.string.empty, R.string.empty, R.string.empty, View.GONE),
    /**
     * Title only; DocumentGuideLabel has no constant of this name.
     */
    CHIP_RESIDENCE_CARD_BACKSIDE(R.string.chip_residence_card_backside_title, R.string.empty, R.string.empty, R.string.empty, R.string.empty, View.GONE);

    /**
     * Read by the header as its title text.
     */
    public int frameRes;
    /**
     * Shown as the header subtitle; the bottom, left and right guides fill the first, second and
     * third info lines.
     */
    public int topGuideRes;
    public int bottomGuideRes;
    public int leftGuideRes;
    public int rightGuideRes;
    /**
     * A View visibility constant applied to the header's info container.
     */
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
