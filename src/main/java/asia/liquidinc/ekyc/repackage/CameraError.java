package asia.liquidinc.ekyc.repackage;

/**
 * Error reasons of the document capture flow. The declaration order is fixed: the error screen
 * is chosen by ordinal (0 front/diagonal mismatch, 1-2 network error, 3-4 maintenance, 5 camera
 * permission, 7 screen timeout, 8 token expired, the rest a generic error).
 */
public enum CameraError implements ResultMarker3 {
    FRONT_AND_DIAGONAL_NOT_MATCH(true),
    NETWORK_ERROR_INIT(true),
    NETWORK_ERROR(true),
    MAINTENANCE_INVALID_BODY(true),
    MAINTENANCE(true),
    CAMERA_PERMISSION_ALREADY_REFUSED(false),
    CAMERA_PERMISSION_REFUSED_NOW(false),
    SCREEN_TIMEOUT(true),
    TOKEN_EXPIRED(true),
    NO_API_INFO(true),
    SERVER_INVALID_REQUEST(true),
    UNSUPPORTED_DEVICE(true),
    INVALID_ARGUMENT_VERIFICATION_METHOD(true),
    UNEXPECTED(true);

    /**
     * Whether the error is logged when it is recorded; a camera permission the user refused is
     * not.
     */
    private final boolean log;

    CameraError(boolean log) {
        this.log = log;
    }

    public boolean shouldLog() {
        return this.log;
    }
}
