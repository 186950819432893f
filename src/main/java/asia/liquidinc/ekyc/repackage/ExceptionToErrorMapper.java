package asia.liquidinc.ekyc.repackage;

/**
 * Maps exceptions to appropriate {@link CameraError} values.
 *
 */
public class ExceptionToErrorMapper {

    /**
     * Maps exception to {@link CameraError} value.
     * ResultException is mapped to TOKEN_EXPIRED, ApiException to MAINTENANCE,
     * GenericFaceException to SERVER_INVALID_REQUEST,
     * WrappedException8 to MAINTENANCE_INVALID_BODY,
     * others default to NETWORK_ERROR.
     * @param c Exception instance.
     * @return Corresponding CameraError constant.
     */
    public static CameraError mapException(Exception c) {
        // instanceof is false for null, so a null exception falls through to NETWORK_ERROR. The
        // first match wins.
        if (c instanceof ResultException) {
            return CameraError.TOKEN_EXPIRED;
        } else if (c instanceof ApiException) {
            return CameraError.MAINTENANCE;
        } else if (c instanceof GenericFaceException) {
            return CameraError.SERVER_INVALID_REQUEST;
        } else if (c instanceof WrappedException8) {
            return CameraError.MAINTENANCE_INVALID_BODY;
        } else {
            return CameraError.NETWORK_ERROR;
        }
    }
}
