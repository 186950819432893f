/*
 * Defines the three chip documents. Each holds a title drawable, a subtitle drawable shared by all
 * three, and a card-image string resource; the driver licence and My Number card share that
 * string.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import asia.liquidinc.ekyc.R;

public enum ChipDocumentType {
    DRIVER_LICENSE(R.drawable.driver_license_title, R.drawable.chip_subtitle, R.string.card_image),
    MY_NUMBER_CARD(R.drawable.my_number_card_title, R.drawable.chip_subtitle, R.string.card_image),
    RESIDENCE_CARD(R.drawable.residence_card_title, R.drawable.chip_subtitle, R.string.residence_card_image);

    public final int titleRes;
    public final int subtitleRes;
    /**
     * Holds a string resource, not a drawable.
     */
    public final int iconRes;

    ChipDocumentType(int titleRes, int subtitleRes, int iconRes) {
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.iconRes = iconRes;
    }
}
