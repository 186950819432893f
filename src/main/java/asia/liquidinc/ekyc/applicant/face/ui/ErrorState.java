/*
 * Enumerates the error screens of the face flow, each with a numeric code and title and message
 * string resources; the mutable title and detail strings start null and can be filled in at run
 * time.
 */
package asia.liquidinc.ekyc.applicant.face.ui;

import asia.liquidinc.ekyc.R;

public enum ErrorState {
    MAINTENANCE(0, R.string.maintenance_title, R.string.maintenance_message),
    CAMERA_PERMISSION_REFUSED(1, R.string.camera_permission_refused_title, R.string.camera_permission_refused_message),
    SCREEN_TIMEOUT(2, R.string.screen_timeout_title, R.string.screen_timeout_message),
    TOKEN_EXPIRED(3, R.string.token_expired_title, R.string.token_expired_message),
    ERROR(4, R.string.error_title, R.string.error_message),
    /**
     * Shares the refused-permission strings with CAMERA_PERMISSION_REFUSED but has its own code 5,
     * so the two cases stay distinguishable.
     */
    CAMERA_PERMISSION_REFUSED_NOW(5, R.string.camera_permission_refused_title, R.string.camera_permission_refused_message),
    UNSUPPORTED_DEVICE_ERROR(6, R.string.unsupported_device_title, R.string.unsupported_device_message);

    ErrorState(int code, int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.code = code;
    }

    public int code;

    public int titleRes;

    public int messageRes;

    /**
     * Enum constants are single shared instances, so a title or detail assigned here is seen by
     * every user of the constant until it is overwritten.
     */
    public String title;

    public String detail;
}
