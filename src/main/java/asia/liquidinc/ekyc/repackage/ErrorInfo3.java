package asia.liquidinc.ekyc.repackage;

/**
 * Failure that carries the server's error code and error message, which callers pass on to
 * the result instead of a mapped code.
 */
public class ErrorInfo3 extends Exception {
    private final String errorCode;
    private final String errorMessage;

    public ErrorInfo3(String errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}
