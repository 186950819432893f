package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import asia.liquidinc.ekyc.R;

/**
 * Steps of the residence card number input dialog: the two-letter prefix, the eight digits, the
 * two-letter suffix, then END. The order is fixed; the dialog shows the field by ordinal.
 */
public enum ResidenceCardStep {
    RESIDENCE_CARD_PREFIX(R.string.residence_card_prefix_label, R.drawable.residence_card_prefix_hint, R.string.ekyc_next),
    RESIDENCE_CARD_NUMBER(R.string.residence_card_number_label, R.drawable.residence_card_number_hint, R.string.ekyc_next),
    RESIDENCE_CARD_SUFFIX(R.string.residence_card_suffix_label, R.drawable.residence_card_suffix_hint, R.string.ekyc_next),
    END(0, 0, 0);

    public final int titleRes;
    public final int imageRes;
    public final int buttonTextRes;

    ResidenceCardStep(int titleRes, int imageRes, int buttonTextRes) {
        this.titleRes = titleRes;
        this.imageRes = imageRes;
        this.buttonTextRes = buttonTextRes;
    }
}
