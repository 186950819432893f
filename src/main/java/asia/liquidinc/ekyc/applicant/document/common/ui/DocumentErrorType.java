/*
 * Defines the general error screens, each with a numeric code equal to its position, 0 to 6, and
 * title and message resources; fromCode turns a CameraError into one of them.
 */
package asia.liquidinc.ekyc.applicant.document.common.ui;

import asia.liquidinc.ekyc.repackage.CameraError;

import asia.liquidinc.ekyc.R;

public enum DocumentErrorType {

    MAINTENANCE(0, R.string.maintenance_title, R.string.maintenance_message),
    CAMERA_PERMISSION_REFUSED(1, R.string.camera_permission_refused_title, R.string.camera_permission_refused_message),
    SCREEN_TIMEOUT(2, R.string.screen_timeout_title, R.string.screen_timeout_message),
    TOKEN_EXPIRED(3, R.string.token_expired_title, R.string.token_expired_message),
    ERROR(4, R.string.error_title, R.string.error_message),
    /**
     * Shares its texts with CAMERA_PERMISSION_REFUSED; fromCode never returns this entry or
     * UNSUPPORTED_DEVICE_ERROR.
     */
    CAMERA_PERMISSION_REFUSED_NOW(5, R.string.camera_permission_refused_title, R.string.camera_permission_refused_message),
    UNSUPPORTED_DEVICE_ERROR(6, R.string.unsupported_device_title, R.string.unsupported_device_message);

    public int code;
    /**
     * message and title are not set by the constructor and start as null.
     */
    public String message;
    public String title;
    public int titleRes;
    public int messageRes;

    DocumentErrorType(int code, int titleRes, int messageRes) {
        this.code = code;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    // Maps by the declaration order of the camera error.
    public static DocumentErrorType fromCode(CameraError code) {
        // Ordinals 3 and 4 give MAINTENANCE, 5 permission refused, 7 screen timeout and 8 token
        // expired; 0 to 2, 6 and 9 upward all fall to ERROR, e.g. ordinal 6 yields ERROR.
        switch (code.ordinal()) {
            case 3:
            case 4: {
                return MAINTENANCE;
            }
            case 5: {
                return CAMERA_PERMISSION_REFUSED;
            }
            case 7: {
                return SCREEN_TIMEOUT;
            }
            case 8: {
                return TOKEN_EXPIRED;
            }
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            default: {
                return ERROR;
            }
        }
    }
}
