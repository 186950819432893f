package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

/**
 * Title, message and icon of the chip reading dialog for each state, and whether its action button
 * shows.
 */
public enum ChipReadingState {
    /**
     * Only READ_START shows the action button; the other states hide it but keep its space.
     */
    READ_START(ResourceIds.string.chip_reading_start_title, ResourceIds.string.chip_reading_start_message, ResourceIds.drawable.chip_reading_icon, 0),
    READ_WAITING(ResourceIds.string.chip_reading_status_title, ResourceIds.string.chip_reading_waiting_message, ResourceIds.drawable.chip_reading_icon, 4),
    READ_SUCCESS(ResourceIds.string.chip_reading_status_title, ResourceIds.string.chip_reading_success_message, ResourceIds.drawable.chip_reading_success_icon, 4),
    READ_ERROR(ResourceIds.string.chip_reading_status_title, ResourceIds.string.chip_reading_error_message, ResourceIds.drawable.chip_reading_error_icon, 4);

    // View visibility of the action button (0 = VISIBLE, 4 = INVISIBLE)
    public final int buttonVisibility;
    public final int iconResId;
    public final int messageResId;
    public final int titleResId;

    private ChipReadingState(int titleResId, int messageResId, int iconResId, int buttonVisibility) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.iconResId = iconResId;
        this.buttonVisibility = buttonVisibility;
    }
}
