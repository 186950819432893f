/*
 * Maps an exception to an ErrorCode by testing its runtime type against five exception classes in
 * a fixed order. The first match wins, and anything else becomes NETWORK_ERROR.
 */
package asia.liquidinc.ekyc.repackage;

public class ExceptionErrorMapper {
    public static ErrorCode toErrorCode(Exception exception) {
        if (exception instanceof ResultException) {
            return ErrorCode.TOKEN_EXPIRED;
        }
        
        if (exception instanceof ApiException) {
            return ErrorCode.MAINTENANCE;
        }
        
        if (exception instanceof GenericFaceException) {
            return ErrorCode.SERVER_INVALID_REQUEST;
        }
        
        if (exception instanceof WrappedException8) {
            return ErrorCode.MAINTENANCE_INVALID_BODY;
        }
        
        if (exception instanceof ExpiredDateException) {
            return ErrorCode.IC_EXPIRED_DATE;
        }
        
        // A null exception also lands here, because instanceof is false for null.
        return ErrorCode.NETWORK_ERROR;
    }
}
