/*
 * Lists the chip-reading stages in order, each tied to a ChipMyNumberCardStep and a step text
 * resource, and holds the input filters for text entry.
 */
package asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui;

import android.text.InputFilter;
import android.text.Spanned;

import asia.liquidinc.ekyc.R;

public enum ChipReadingStage {

    CHIP_READING_GUIDELINE(ChipMyNumberCardStep.MY_NUMBER_CARD_READING_GUIDELINE, R.string.chip_preparation_step_text),
    CHIP_PIN_INPUT(ChipMyNumberCardStep.MY_NUMBER_CARD_PIN_INPUT, R.string.chip_preparation_step_text),
    CHIP_READING_EXPLANATION_FIRST(ChipMyNumberCardStep.MY_NUMBER_CARD_READING_NOW, R.string.chip_reading_step_text),
    CHIP_READING_EXPLANATION_SECOND(ChipMyNumberCardStep.MY_NUMBER_CARD_READING_NOW, R.string.chip_reading_step_text),
    CHIP_READING_EXPLANATION_THIRD(ChipMyNumberCardStep.MY_NUMBER_CARD_READING_NOW, R.string.chip_reading_step_text);

    /**
     * Accepts an inserted chunk only when all of it is digits or capital A–Z, and otherwise
     * inserts nothing: "7B" passes, while "7-B" is dropped whole.
     */
    public static InputFilter ALPHANUMERIC_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
            if (charSequence.toString().matches("^[0-9A-Z]+$")) {
                return charSequence;
            }
            return "";
        }
    };
    /**
     * AllCaps runs first, so a typed "a" becomes "A" before the alphanumeric check sees it.
     */
    public static InputFilter[] INPUT_FILTERS = {
            new InputFilter.AllCaps(),
            ALPHANUMERIC_FILTER
    };

    public final ChipMyNumberCardStep message;
    public final int textResId;

    ChipReadingStage(ChipMyNumberCardStep message, int textResId) {
        this.message = message;
        this.textResId = textResId;
    }
}
