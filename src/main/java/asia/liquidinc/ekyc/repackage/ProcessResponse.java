package asia.liquidinc.ekyc.repackage;

/**
 * Reply of the document-init call: the server's error (null on success) and the HTTP status.
 */
public class ProcessResponse {
    public final ApiError error;
    public final int statusCode;

    public ProcessResponse(ApiError error, int statusCode) {
        this.error = error;
        this.statusCode = statusCode;
    }
}
