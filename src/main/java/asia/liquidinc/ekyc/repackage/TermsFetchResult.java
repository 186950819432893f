package asia.liquidinc.ekyc.repackage;

/**
 * Reply of the terms-of-use fetch (POST /applicant_agreements): the terms on success (null for an
 * empty body), the server's error (null on success), the HTTP status and the raw body.
 */
public class TermsFetchResult {
    public final TermsDetails content;
    public final TextHolder status;
    public final int statusCode;
    public final String body;

    public TermsFetchResult(TermsDetails content, TextHolder status, int statusCode, String body) {
        this.content = content;
        this.status = status;
        this.statusCode = statusCode;
        this.body = body;
    }
}
