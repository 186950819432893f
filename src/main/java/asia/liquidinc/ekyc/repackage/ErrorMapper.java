/*
 * Maps an exception to an ErrorCode by checking its type in a fixed order. The first instanceof
 * match wins, and anything unmatched, including null, becomes NETWORK_ERROR.
 */
package asia.liquidinc.ekyc.repackage;

public class ErrorMapper {

    public static ErrorCode mapError(Exception e) {
        if (e instanceof ResultException)
            return ErrorCode.TOKEN_EXPIRED;
        if (e instanceof ApiException)
            return ErrorCode.MAINTENANCE;
        if (e instanceof GenericFaceException)
            return ErrorCode.SERVER_INVALID_REQUEST;
        if (e instanceof WrappedException8)
            return ErrorCode.MAINTENANCE_INVALID_BODY;
        if (e instanceof ExpiredDateException)
            return ErrorCode.IC_EXPIRED_DATE;
        return ErrorCode.NETWORK_ERROR;
    }
}
