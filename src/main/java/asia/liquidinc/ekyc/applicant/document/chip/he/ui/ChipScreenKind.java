/*
 * Names each screen of the chip-reading flows for the three card types and pairs it with its title
 * string and a flag saying whether it is shown as a dialog.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import asia.liquidinc.ekyc.R;

public enum ChipScreenKind {
    /**
     * Guideline and reading-now screens reuse one title per kind across all card types, while each
     * PIN input screen has a title of its own.
     */
    DRIVER_LICENSE_READING_GUIDELINE(R.string.chip_reading_guideline_title, false),
    DRIVER_LICENSE_PIN_INPUT(R.string.driver_license_pin_input_title, false),
    DRIVER_LICENSE_READING_NOW(R.string.chip_reading_now_title, false),
    MY_NUMBER_CARD_READING_GUIDELINE(R.string.chip_reading_guideline_title, false),
    MY_NUMBER_CARD_PIN_INPUT(R.string.my_number_card_pin_input_title, false),
    MY_NUMBER_CARD_READING_NOW(R.string.chip_reading_now_title, false),
    RESIDENCE_CARD_READING_GUIDELINE(R.string.chip_reading_guideline_title, false),
    RESIDENCE_CARD_PIN_INPUT(R.string.residence_card_pin_input_title, false),
    RESIDENCE_CARD_READING_NOW(R.string.chip_reading_now_title, false),
    /**
     * This is the only constant with isDialog set to true; it shares its title with the plain
     * reading-now screens.
     */
    RESIDENCE_CARD_READING_NOW_DIALOG(R.string.chip_reading_now_title, true),
    RESIDENCE_CARD_CAPTURE_GUIDELINE(R.string.residence_card_capture_guideline_title, false);
    
    /**
     * Read by the step enums through their screenKind field, so each step inherits its title and
     * its dialog flag from here.
     */
    public final boolean isDialog;
    public final int titleResId;

    ChipScreenKind(int titleResId, boolean isDialog) {
        this.titleResId = titleResId;
        this.isDialog = isDialog;
    }
}
