package asia.liquidinc.ekyc.repackage;

/**
 * Reply of the session-creation call: the request parameters built from the returned token (null when
 * the reply is not a success) and the HTTP status.
 */
public class SessionHolder3 {
    public final UploadRequest params;
    public final int statusCode;

    public SessionHolder3(UploadRequest params, int statusCode) {
        this.params = params;
        this.statusCode = statusCode;
    }
}
