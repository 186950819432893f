package asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui;

import res.StringIds;

/**
 * Steps appear in declaration order with ordinals 0 to 2, so reordering them changes ordinal().
 * The flag is false for all three, and labelResId is the title string.
 */
public enum ChipMyNumberCardStep {
    MY_NUMBER_CARD_READING_GUIDELINE(StringIds.readingGuidelineTitle, false),
    MY_NUMBER_CARD_PIN_INPUT(StringIds.pinInputTitle, false),
    MY_NUMBER_CARD_READING_NOW(StringIds.readingNowTitle, false);

    public final int labelResId;
    public final boolean flag;

    ChipMyNumberCardStep(int i, boolean z) {
        labelResId = i;
        flag = z;
    }

}
