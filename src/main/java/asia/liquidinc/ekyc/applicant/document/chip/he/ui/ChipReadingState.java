/*
 * Lists the four display states of the chip-reading dialog, each bundling string resources for the
 * title and message, a drawable for the icon, and the action button's visibility value.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import asia.liquidinc.ekyc.R;

public enum ChipReadingState {
    READ_START(R.string.chip_reading_start_title, R.string.chip_reading_start_message, R.drawable.chip_reading_icon, 0),
    READ_WAITING(R.string.chip_reading_status_title, R.string.chip_reading_waiting_message, R.drawable.chip_reading_icon, 4),
    READ_SUCCESS(R.string.chip_reading_status_title, R.string.chip_reading_success_message, R.drawable.chip_reading_success_icon, 4),
    READ_ERROR(R.string.chip_reading_status_title, R.string.chip_reading_error_message, R.drawable.chip_reading_error_icon, 4);

    // View visibility of the action button (0 = VISIBLE, 4 = INVISIBLE)
    public final int buttonVisibility;
    public final int iconResId;
    public final int messageResId;
    public final int titleResId;

    /**
     * ChipReadingDialogFragment stores constants by name() and reads them back with valueOf, so a
     * renamed constant no longer matches a saved name. Only READ_START shows the button; the other
     * three keep it invisible but still reserve its layout space.
     */
    private ChipReadingState(int titleResId, int messageResId, int iconResId, int buttonVisibility) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.iconResId = iconResId;
        this.buttonVisibility = buttonVisibility;
    }
}
