/*
 * Orders the residence card chip flow into seven steps, each mapped to the screen kind it shows
 * and to a step-label string.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import asia.liquidinc.ekyc.R;

public enum ResidenceCardChipStep {
    CHIP_READING_GUIDELINE(ChipScreenKind.RESIDENCE_CARD_READING_GUIDELINE, R.string.chip_preparation_step_text),
    CHIP_PIN_INPUT(ChipScreenKind.RESIDENCE_CARD_PIN_INPUT, R.string.chip_preparation_step_text),
    CHIP_READING_EXPLANATION_FIRST(ChipScreenKind.RESIDENCE_CARD_READING_NOW, R.string.chip_reading_step_text),
    /**
     * Sits between the first and second explanation steps and is the only step whose screen kind
     * is shown as a dialog.
     */
    CHIP_READING_BEFORE_ALERT_DIALOG(ChipScreenKind.RESIDENCE_CARD_READING_NOW_DIALOG, R.string.chip_reading_step_text),
    CHIP_READING_EXPLANATION_SECOND(ChipScreenKind.RESIDENCE_CARD_READING_NOW, R.string.chip_reading_step_text),
    CHIP_READING_EXPLANATION_THIRD(ChipScreenKind.RESIDENCE_CARD_READING_NOW, R.string.chip_reading_step_text),
    /**
     * The last step, and the only one that uses the capture label.
     */
    CHIP_CAPTURE_GUIDELINE(ChipScreenKind.RESIDENCE_CARD_CAPTURE_GUIDELINE, R.string.chip_capture_step_text);

    public final ChipScreenKind screenKind;
    public final int textResId;

    ResidenceCardChipStep(ChipScreenKind screenKind, int textResId) {
        this.screenKind = screenKind;
        this.textResId = textResId;
    }
}
