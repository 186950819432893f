package asia.liquidinc.ekyc.repackage;

/**
 * Maintenance (HTTP 503) reply from the server. The error code and the formatted maintenance
 * message are filled from the reply body after construction; callers map it to MAINTENANCE.
 */
public class ApiException extends Exception {
    /**
     * The server's error_code.
     */
    public String errorCode;

    /**
     * The maintenance message, formatted with the maintenance period.
     */
    public String errorMessage;

    public ApiException() {
        super();
    }
}
