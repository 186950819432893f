package asia.liquidinc.ekyc.repackage;

/**
 * Reply of a document API call: the server's error (null on success), the HTTP status and the raw
 * body.
 */
public class ErrorDetail {
    public final ApiError error;
    public final int statusCode;
    public final String body;

    public ErrorDetail(ApiError error, int statusCode, String body) {
        this.error = error;
        this.statusCode = statusCode;
        this.body = body;
    }
}
