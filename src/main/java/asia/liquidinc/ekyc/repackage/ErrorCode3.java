/*
 * Twelve error kinds; implementing ResultMarker3 lets ErrorTyped callbacks report them through
 * onFailure.
 */
package asia.liquidinc.ekyc.repackage;

public enum ErrorCode3 implements ResultMarker3 {
    NETWORK_ERROR_INIT,
    WEBVIEW_ERROR,
    ALREADY_AGREED,
    SERVICE_UNAVAILABLE,
    MAINTENANCE,
    TOKEN_EXPIRED,
    UNEXPECTED,
    NO_API_INFO,
    SERVER_INVALID_REQUEST,
    MAINTENANCE_INVALID_BODY,
    VERSION_MISMATCH,
    INVALID_ARGUMENT
}
