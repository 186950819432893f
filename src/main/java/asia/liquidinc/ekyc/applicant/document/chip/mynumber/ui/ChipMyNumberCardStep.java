/*
 * Lists the three My Number card steps in display order, each pairing a title string resource with
 * a flag that is false for every step.
 */
package asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui;

import asia.liquidinc.ekyc.R;

public enum ChipMyNumberCardStep {
    MY_NUMBER_CARD_READING_GUIDELINE(R.string.chip_reading_guideline_title, false),
    MY_NUMBER_CARD_PIN_INPUT(R.string.my_number_card_pin_input_title, false),
    MY_NUMBER_CARD_READING_NOW(R.string.chip_reading_now_title, false);

    public final int labelResId;
    public final boolean flag;

    ChipMyNumberCardStep(int i, boolean z) {
        labelResId = i;
        flag = z;
    }

}
