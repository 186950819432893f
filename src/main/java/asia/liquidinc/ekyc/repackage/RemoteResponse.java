package asia.liquidinc.ekyc.repackage;

/**
 * Plain holder for a DocumentImage2 kind, a numeric code and a message.
 */
public class RemoteResponse {
    public DocumentImage2 kind;
    public int code;
    public String message;

    public RemoteResponse(DocumentImage2 documentImage2, int code, String message) {
        this.kind = documentImage2;
        this.code = code;
        this.message = message;
    }
}
