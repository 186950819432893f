/*
 * Lists the face verification failures, each bundling title, message and action string resources,
 * a fourth integer and a drawable resource for its error screen.
 */
package asia.liquidinc.ekyc.applicant.face.ui;

import asia.liquidinc.ekyc.R;

public enum FaceError {
    FACE_VERIFICATION_ERROR(R.string.face_verification_error_title, R.string.face_verification_error_message, R.string.error_action, 0, R.drawable.face_error_icon),
    FACE_VERIFICATION_LIVENESS_ERROR(R.string.face_verification_error_title, R.string.face_verification_liveness_error_message, R.string.error_action, 0, R.drawable.face_error_icon),
    /**
     * The only constant whose fourth value is non-zero: it passes a secondary string resource,
     * stored in code, where every other constant passes 0.
     */
    NETWORK_ERROR_INIT(R.string.network_error_init_title, R.string.network_error_init_message, R.string.network_error_action, R.string.network_error_init_secondary, R.drawable.face_error_icon),
    FACE_FRAME_OUT(R.string.face_frame_out_title, R.string.face_frame_out_message, R.string.error_action, 0, R.drawable.face_error_icon),
    FACE_MUSCLE_TIMEOUT(R.string.face_muscle_timeout_title, R.string.face_muscle_timeout_message, R.string.error_action, 0, R.drawable.face_error_icon);

    /**
     * Arguments are stored as given: the fifth value, kept in flag, is a drawable resource, and
     * every constant passes the same icon.
     */
    FaceError(int titleRes, int messageRes, int actionRes, int code, int flag) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.actionRes = actionRes;
        this.code = code;
        this.flag = flag;
    }

    public int code;

    public int flag;

    public int titleRes;

    public int messageRes;

    public int actionRes;
}
