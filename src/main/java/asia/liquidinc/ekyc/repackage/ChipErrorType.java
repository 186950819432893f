/*
 * Enumerates failure outcomes as ResultMarker3 values: face and accessory checks, liveness,
 * network, service and maintenance states, camera permission, timeouts, token expiry, request
 * status and unsupported devices.
 */
package asia.liquidinc.ekyc.repackage;

public enum ChipErrorType implements ResultMarker3 {
    HAS_SUNGLASSES_CHECK_ERROR,
    HAS_MASK_CHECK_ERROR,
    FACE_ERROR,
    LIVENESS_ERROR,
    NETWORK_ERROR,
    NETWORK_ERROR_INIT,
    FACE_FRAME_OUT,
    FACE_MUSCLE_TIMEOUT,
    SERVICE_UNAVAILABLE,
    MAINTENANCE,
    CAMERA_PERMISSION_ALREADY_REFUSED,
    CAMERA_PERMISSION_REFUSED_NOW,
    SCREEN_TIMEOUT,
    TOKEN_EXPIRED,
    UNEXPECTED,
    NO_API_INFO,
    SERVER_INVALID_REQUEST,
    INVALID_APPLICATION_STATUS,
    REQUEST_COMPLETED_VERIFICATION,
    UNSUPPORTED_DEVICE,
    MAINTENANCE_INVALID_BODY;
}
