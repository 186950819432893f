package asia.liquidinc.ekyc.repackage;

/**
 * Checked exception that carries a failed HTTP status code and the response body.
 */
public class HttpResponseException extends Exception {
    public int code;
    public String body;

    public HttpResponseException(int responseCode, String body) {
        super("response code: " + responseCode);
        this.code = responseCode;
        this.body = body;
    }
}
