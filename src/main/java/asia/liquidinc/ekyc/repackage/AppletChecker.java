package asia.liquidinc.ekyc.repackage;

/**
 * Response of the face verification poll (GET /face_photos/verification): the parsed result on
 * success, the server error code and message otherwise, and the HTTP status in both cases.
 * Exactly one of {@link #data} and {@link #message} is non-null.
 */
public class AppletChecker {
    /**
     * completedProcess, selfieIDDocResult, selfieMotionResult and other; null on failure.
     */
    public final FlagHolder data;
    /**
     * Server error_code and error_message; null on success.
     */
    public final ParamPair message;
    public final int statusCode;

    public AppletChecker(FlagHolder data, ParamPair message, int statusCode) {
        this.data = data;
        this.message = message;
        this.statusCode = statusCode;
    }

    /**
     * True when the server reports the verification as completed, that is when completedProcess
     * holds the value 1. The poller then stores the result and stops.
     */
    public boolean hasApplet() {
        if (data == null || data.flags == null) {
            return false;
        }
        for (int flag : data.flags) {
            if (flag == 1) {
                return true;
            }
        }
        return false;
    }
}
