package asia.liquidinc.ekyc.repackage;

/**
 * Maintenance (HTTP 503) reply from the server. The error code and the formatted maintenance
 * message are filled from the reply body after construction; callers map it to MAINTENANCE. It is an
 * {@link ErrorInfo3}, so the screens that show a server's code and message read them from it.
 */
public class ApiException extends ErrorInfo3 {
    /**
     * The server's error_code.
     */
    public String errorCode;

    /**
     * The maintenance message, formatted with the maintenance period.
     */
    public String errorMessage;

    public ApiException() {
        super(null, null);
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
