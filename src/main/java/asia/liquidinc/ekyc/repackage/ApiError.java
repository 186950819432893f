package asia.liquidinc.ekyc.repackage;

/**
 * Error part of a failed API reply: the error_code and error_message fields of its JSON body.
 */
public class ApiError {
    public final String errorCode;
    public final String errorMessage;

    public ApiError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
