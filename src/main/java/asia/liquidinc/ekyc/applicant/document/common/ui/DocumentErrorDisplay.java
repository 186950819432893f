package asia.liquidinc.ekyc.applicant.document.common.ui;

import asia.liquidinc.ekyc.repackage.CameraError;

import res.StringIds;

/**
 * Error screens for the capture flow, resolved from CameraError by fromCode.
 */
public enum DocumentErrorDisplay {

    FRONT_AND_DIAGONAL_NOT_MATCH(StringIds.front_and_diagonal_not_match_title, StringIds.front_and_diagonal_not_match_message, StringIds.front_and_diagonal_not_match_button, 0, res.DrawableIds.error_icon),
    NETWORK_ERROR_INIT(StringIds.network_error_init_title, StringIds.network_error_init_message, StringIds.network_error_init_button, StringIds.network_error_init_second_button, res.DrawableIds.error_icon);
    public int titleRes;
    public int messageRes;
    public int buttonRes;
    public int buttonVisibility;
    public int iconRes;

    /**
     * The parameters take the icon last, after buttonVisibility.
     */
    DocumentErrorDisplay(int titleRes, int messageRes, int buttonRes, int buttonVisibility, int iconRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.buttonRes = buttonRes;
        this.iconRes = iconRes;
        this.buttonVisibility = buttonVisibility;
    }

    // Maps by the declaration order of the camera error; other errors have no display.
    public static DocumentErrorDisplay fromCode(CameraError code) {
        // Returns null for ordinal 3 and above, so callers must handle null.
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
