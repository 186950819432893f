package asia.liquidinc.ekyc.applicant.face.ui;

import res.DrawableIds;
import res.StringIds;

/**
 * Icons and action texts are shared across errors.
 */
public enum FaceError {
    FACE_VERIFICATION_ERROR(StringIds.face_verification_error_title, StringIds.face_verification_error_message, StringIds.error_action, 0, DrawableIds.face_error_icon),
    FACE_VERIFICATION_LIVENESS_ERROR(StringIds.face_verification_error_title, StringIds.face_verification_liveness_error_message, StringIds.error_action, 0, DrawableIds.face_error_icon),
    NETWORK_ERROR_INIT(StringIds.network_error_init_title, StringIds.network_error_init_message, StringIds.network_error_action, StringIds.network_error_init_secondary, DrawableIds.face_error_icon),
    FACE_FRAME_OUT(StringIds.face_frame_out_title, StringIds.face_frame_out_message, StringIds.error_action, 0, DrawableIds.face_error_icon),
    FACE_MUSCLE_TIMEOUT(StringIds.face_muscle_timeout_title, StringIds.face_muscle_timeout_message, StringIds.error_action, 0, DrawableIds.face_error_icon);

    /**
     * code receives a secondary string resource, or 0 when there is none, since Android never uses
     * 0 as a resource id. flag receives the icon drawable id.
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
