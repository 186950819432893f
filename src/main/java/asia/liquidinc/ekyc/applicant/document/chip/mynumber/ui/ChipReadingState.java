package asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui;

import android.view.View;

import res.StringIds;

/**
 * Each state fixes the title, message, image and button visibility. Only READ_START shows the
 * button, so the action callback can fire only from that state.
 */
public enum ChipReadingState {

    READ_START(StringIds.chip_read_start_title, StringIds.chip_read_start_message, res.DrawableIds.chip_reading_image, View.VISIBLE),
    READ_WAITING(StringIds.empty, StringIds.chip_read_waiting_message, res.DrawableIds.chip_reading_image, View.INVISIBLE),
    READ_SUCCESS(StringIds.empty, StringIds.chip_read_success_message, res.DrawableIds.chip_read_success_image, View.INVISIBLE),
    READ_ERROR(StringIds.empty, StringIds.chip_read_error_message, res.DrawableIds.chip_read_error_image, View.INVISIBLE);

    public final int imageRes;
    public final int titleRes;
    public final int messageRes;
    public final int buttonVisibility;

    /**
     * The parameters run title, message, image, then visibility. This is not the order the fields
     * are declared in.
     */
    ChipReadingState(int titleRes, int messageRes, int imageRes, int buttonVisibility) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.imageRes = imageRes;
        this.buttonVisibility = buttonVisibility;
    }
}
