package asia.liquidinc.ekyc.repackage;

/**
 * Reply of the terms-of-use agree call: the server's error (null on success), the HTTP status and the
 * raw body as message. TermsAgreeTask hands it on to TermsCallback.
 */
public class TermsAgreeResult {
    public final TextHolder error;
    public final int statusCode;
    public final String message;

    public TermsAgreeResult(TextHolder error, int statusCode, String message) {
        this.error = error;
        this.statusCode = statusCode;
        this.message = message;
    }
}
