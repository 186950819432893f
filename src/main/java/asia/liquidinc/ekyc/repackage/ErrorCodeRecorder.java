package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorKind;

/**
 * Records why the chip capture screen ends on the session (the shared
 * {@link ChipVerificationController}), so that the chip result handler reports it. The code is a
 * {@link ChipErrorKind#code}.
 */
public class ErrorCodeRecorder {
    public final Listener listener;

    public ErrorCodeRecorder(Listener listener) {
        this.listener = listener;
    }

    /** Stores the error reason that matches the given ChipErrorKind code as the session's error. */
    public void record(int code) {
        ErrorCode reason;
        switch (code) {
            case 0:
                reason = ErrorCode.MAINTENANCE;
                break;
            case 1:
                reason = ErrorCode.CAMERA_PERMISSION_ALREADY_REFUSED;
                break;
            case 2:
                reason = ErrorCode.SCREEN_TIMEOUT;
                break;
            case 3:
                reason = ErrorCode.TOKEN_EXPIRED;
                break;
            case 5:
                reason = ErrorCode.CAMERA_PERMISSION_REFUSED_NOW;
                break;
            case 6:
                reason = ErrorCode.UNSUPPORTED_DEVICE;
                break;
            default:
                reason = ErrorCode.UNEXPECTED;
                break;
        }
        ((ChipVerificationController) listener).state.frontImage = new ErrorInfo2(reason);
    }
}
