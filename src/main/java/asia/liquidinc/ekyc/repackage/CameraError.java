package asia.liquidinc.ekyc.repackage;

/**
 * Error reasons of the document capture flow. The declaration order is fixed: the error screen
 * and the result code are chosen by ordinal (0 front/diagonal mismatch, 1-2 network error, 3-4
 * maintenance, 5-6 camera permission, 7 screen timeout, 8 token expired, the rest a generic
 * error; DocumentResultHandler gives 3 SE10001 to 16 SE90003). SERVICE_UNAVAILABLE,
 * INVALID_APPLICATION_STATUS and REQUEST_COMPLETED_VERIFICATION hold their ordinals there.
 */
public enum CameraError implements ResultMarker3 {
    FRONT_AND_DIAGONAL_NOT_MATCH(true),
    NETWORK_ERROR_INIT(true),
    NETWORK_ERROR(true),
    SERVICE_UNAVAILABLE(true),
    MAINTENANCE(true),
    CAMERA_PERMISSION_ALREADY_REFUSED(false),
    CAMERA_PERMISSION_REFUSED_NOW(false),
    SCREEN_TIMEOUT(true),
    TOKEN_EXPIRED(true),
    INVALID_ARGUMENT_VERIFICATION_METHOD(true),
    NO_API_INFO(true),
    SERVER_INVALID_REQUEST(true),
    INVALID_APPLICATION_STATUS(true),
    REQUEST_COMPLETED_VERIFICATION(true),
    UNSUPPORTED_DEVICE(true),
    MAINTENANCE_INVALID_BODY(true),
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
