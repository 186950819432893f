package asia.liquidinc.ekyc.repackage;

/**
 * Plain holder for an API error, a numeric code and a message.
 */
public class RemoteResponse {
    public ApiError kind;
    public int code;
    public String message;

    public RemoteResponse(ApiError documentImage2, int code, String message) {
        this.kind = documentImage2;
        this.code = code;
        this.message = message;
    }
}
