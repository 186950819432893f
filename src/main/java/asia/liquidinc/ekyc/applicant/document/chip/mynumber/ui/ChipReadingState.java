/*
 * Describes each screen of the chip-reading dialog as title, message and image resources plus the
 * action button's visibility.
 */
package asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui;

import android.view.View;

import asia.liquidinc.ekyc.R;

public enum ChipReadingState {

    /**
     * Only READ_START has its own title resource and a visible button; the other states hide the
     * button with INVISIBLE, which keeps its layout space.
     */
    READ_START(R.string.chip_reading_start_title, R.string.chip_reading_start_message, R.drawable.chip_reading_icon, View.VISIBLE),
    READ_WAITING(R.string.empty, R.string.chip_reading_waiting_message, R.drawable.chip_reading_icon, View.INVISIBLE),
    READ_SUCCESS(R.string.empty, R.string.chip_reading_success_message, R.drawable.chip_reading_success_icon, View.INVISIBLE),
    READ_ERROR(R.string.empty, R.string.chip_reading_error_message, R.drawable.chip_reading_error_icon, View.INVISIBLE);

    public final int imageRes;
    public final int titleRes;
    public final int messageRes;
    public final int buttonVisibility;

    ChipReadingState(int titleRes, int messageRes, int imageRes, int buttonVisibility) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.imageRes = imageRes;
        this.buttonVisibility = buttonVisibility;
    }
}
