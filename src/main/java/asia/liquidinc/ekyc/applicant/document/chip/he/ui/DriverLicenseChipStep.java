/*
 * Orders the driver licence chip flow into five steps, each mapped to the screen kind it shows and
 * to a step-label string.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import asia.liquidinc.ekyc.R;

public enum DriverLicenseChipStep {
    CHIP_READING_GUIDELINE(ChipScreenKind.DRIVER_LICENSE_READING_GUIDELINE, R.string.chip_preparation_step_text),
    CHIP_PIN_INPUT(ChipScreenKind.DRIVER_LICENSE_PIN_INPUT, R.string.chip_preparation_step_text),
    /**
     * The three explanation steps all use the reading-now screen and the reading label and differ
     * only by position; the guideline and PIN input steps share the preparation label.
     */
    CHIP_READING_EXPLANATION_FIRST(ChipScreenKind.DRIVER_LICENSE_READING_NOW, R.string.chip_reading_step_text),
    CHIP_READING_EXPLANATION_SECOND(ChipScreenKind.DRIVER_LICENSE_READING_NOW, R.string.chip_reading_step_text),
    CHIP_READING_EXPLANATION_THIRD(ChipScreenKind.DRIVER_LICENSE_READING_NOW, R.string.chip_reading_step_text);

    public final ChipScreenKind screenKind;
    public final int textResId;

    DriverLicenseChipStep(ChipScreenKind screenKind, int textResId) {
        this.screenKind = screenKind;
        this.textResId = textResId;
    }
}
