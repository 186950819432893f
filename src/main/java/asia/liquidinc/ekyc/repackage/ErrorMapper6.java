package asia.liquidinc.ekyc.repackage;

/**
 * 예외를 ErrorCode3 오류 코드로 변환한다.
 *
 * <p>예외 타입별 규칙:
 *
 * <ul>
 *   <li>ResultException → ErrorCode3.TOKEN_EXPIRED
 *   <li>ApiException → ErrorCode3.MAINTENANCE
 *   <li>GenericFaceException → ErrorCode3.SERVER_INVALID_REQUEST
 *   <li>WrappedException8 → ErrorCode3.MAINTENANCE_INVALID_BODY
 *   <li>기타 → ErrorCode3.NETWORK_ERROR_INIT
 * </ul>
 */
public class ErrorMapper6 {

    /**
     * Checks run in order, so a throwable matching several types gets the first match. Anything
     * unmatched, including null, becomes NETWORK_ERROR_INIT.
     */
    public static ErrorCode3 toErrorCode(Throwable t) {

        /* Process Throwable */
        if (t instanceof ResultException) {
            return ErrorCode3.TOKEN_EXPIRED;

        } else if (t instanceof ApiException) {
            return ErrorCode3.MAINTENANCE;

        } else if (t instanceof GenericFaceException) {
            return ErrorCode3.SERVER_INVALID_REQUEST;

        } else if (t instanceof WrappedException8) {
            return ErrorCode3.MAINTENANCE_INVALID_BODY;

        } else {
            return ErrorCode3.NETWORK_ERROR_INIT;

        }
    }
}
