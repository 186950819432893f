/*
 * Error details built from an ErrorCode, with an optional numeric code. Without one the code stays
 * -1, and retryable starts false.
 */
package asia.liquidinc.ekyc.repackage;

public class ErrorInfo2 {
    public ErrorCode reason;
    public String detail;
    public boolean retryable;
    public int code;
    public String message;

    public ErrorInfo2(ErrorCode reason, int code) {
        retryable = false;
        this.code = -1;
        this.reason = reason;
        this.code = code;
    }

    public ErrorInfo2(ErrorCode reason) {
        retryable = false;
        this.code = -1;
        this.reason = reason;
    }
}
