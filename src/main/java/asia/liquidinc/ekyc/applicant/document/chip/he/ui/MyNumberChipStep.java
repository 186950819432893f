/*
 * Orders the My Number card chip flow into five steps, each mapped to the screen kind it shows and
 * to a step-label string.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import asia.liquidinc.ekyc.R;

public enum MyNumberChipStep {
    CHIP_READING_GUIDELINE(ChipScreenKind.MY_NUMBER_CARD_READING_GUIDELINE, R.string.chip_preparation_step_text),
    CHIP_PIN_INPUT(ChipScreenKind.MY_NUMBER_CARD_PIN_INPUT, R.string.chip_preparation_step_text),
    /**
     * The three explanation steps share the reading-now screen and the reading label and differ
     * only in order; the first two steps use the preparation label.
     */
    CHIP_READING_EXPLANATION_FIRST(ChipScreenKind.MY_NUMBER_CARD_READING_NOW, R.string.chip_reading_step_text),
    CHIP_READING_EXPLANATION_SECOND(ChipScreenKind.MY_NUMBER_CARD_READING_NOW, R.string.chip_reading_step_text),
    CHIP_READING_EXPLANATION_THIRD(ChipScreenKind.MY_NUMBER_CARD_READING_NOW, R.string.chip_reading_step_text);

    public final ChipScreenKind screenKind;
    public final int textResId;

    MyNumberChipStep(ChipScreenKind screenKind, int textResId) {
        this.screenKind = screenKind;
        this.textResId = textResId;
    }
}
