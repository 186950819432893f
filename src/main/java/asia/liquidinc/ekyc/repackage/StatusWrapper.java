/*
 * Holds a verification status, an optional server error and a retry count. Each is* check compares
 * status.code with one fixed value: 1, 11, 12, 13 or 99.
 */
package asia.liquidinc.ekyc.repackage;

public class StatusWrapper {
    public VerificationStatus status;
    public int retryCount;
    /** The server's error, when the reply carried one. */
    public final ApiError error;

    public StatusWrapper(VerificationStatus status, ApiError kv, int retryCount) {
        this.status = status;
        this.error = kv;
        this.retryCount = retryCount;
    }

    /**
     * status must be non-null, or every check throws NullPointerException.
     */
    public boolean isRetryable() { return status.code == 11; }

    public boolean isTimeout() { return status.code == 12; }

    public boolean isCancelled() { return status.code == 13; }

    public boolean isFatal() { return status.code == 99; }

    public boolean isSuccess() { return status.code == 1; }
}
