package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

/**
 * Title, subtitle and card image resources for each document type.
 */
public enum ChipDocumentType {
    /**
     * Driver licence and My Number share the card image. All three use the same subtitle.
     */
    DRIVER_LICENSE(Res.DrawableIds.driver_license_title, Res.DrawableIds.chip_subtitle, Res.ImageIds.card_image),
    MY_NUMBER_CARD(Res.DrawableIds.my_number_card_title, Res.DrawableIds.chip_subtitle, Res.ImageIds.card_image),
    RESIDENCE_CARD(Res.DrawableIds.residence_card_title, Res.DrawableIds.chip_subtitle, Res.ImageIds.residence_card_image);

    public final int titleRes;
    public final int subtitleRes;
    public final int iconRes;

    ChipDocumentType(int titleRes, int subtitleRes, int iconRes) {
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.iconRes = iconRes;
    }
}
