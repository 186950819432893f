package asia.liquidinc.ekyc.applicant.face.ui;

import res.StringIds;

/**
 * code matches declaration order 0..6. CAMERA_PERMISSION_REFUSED_NOW reuses the refused strings
 * and differs only by its code.
 */
public enum ErrorState {
    MAINTENANCE(0, StringIds.maintenance_title, StringIds.maintenance_message),
    CAMERA_PERMISSION_REFUSED(1, StringIds.camera_permission_refused_title, StringIds.camera_permission_refused_message),
    SCREEN_TIMEOUT(2, StringIds.screen_timeout_title, StringIds.screen_timeout_message),
    TOKEN_EXPIRED(3, StringIds.token_expired_title, StringIds.token_expired_message),
    ERROR(4, StringIds.error_title, StringIds.error_message),
    CAMERA_PERMISSION_REFUSED_NOW(5, StringIds.camera_permission_refused_title, StringIds.camera_permission_refused_message),
    UNSUPPORTED_DEVICE_ERROR(6, StringIds.unsupported_device_title, StringIds.unsupported_device_message);

    ErrorState(int code, int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.code = code;
    }

    public int code;

    public int titleRes;

    public int messageRes;

    /**
     * title and detail are not set by the constructor and stay null until assigned. Because enum
     * constants are shared, an assignment holds process-wide.
     */
    public String title;

    public String detail;
}
