/*
 * Holds titles, messages, button texts and icons for the camera errors that have a dedicated error
 * screen; fromCode picks the entry for a CameraError.
 */
package asia.liquidinc.ekyc.applicant.document.common.ui;

import asia.liquidinc.ekyc.repackage.CameraError;

import asia.liquidinc.ekyc.R;

public enum DocumentErrorDisplay {

    FRONT_AND_DIAGONAL_NOT_MATCH(R.string.front_and_diagonal_not_match_title, R.string.front_and_diagonal_not_match_message, R.string.front_and_diagonal_not_match_button, 0, R.drawable.error_icon),
    NETWORK_ERROR_INIT(R.string.network_error_init_title, R.string.network_error_init_message, R.string.network_error_init_button, R.string.network_error_init_second_button, R.drawable.error_icon);
    public int titleRes;
    public int messageRes;
    public int buttonRes;
    public int buttonVisibility;
    public int iconRes;

    DocumentErrorDisplay(int titleRes, int messageRes, int buttonRes, int buttonVisibility, int iconRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.buttonRes = buttonRes;
        this.iconRes = iconRes;
        this.buttonVisibility = buttonVisibility;
    }

    // Maps by the declaration order of the camera error; other errors have no display.
    public static DocumentErrorDisplay fromCode(CameraError code) {
        // Ordinal 0 gives FRONT_AND_DIAGONAL_NOT_MATCH, 1 and 2 both give NETWORK_ERROR_INIT, and
        // anything else returns null, so callers must check for null; code itself must not be
        // null.
        switch (code.ordinal()) {
            case 0: {
                return FRONT_AND_DIAGONAL_NOT_MATCH;
            }
            case 1:
            case 2: {
                return NETWORK_ERROR_INIT;
            }
            default: {
                return null;
            }
        }
    }
}
