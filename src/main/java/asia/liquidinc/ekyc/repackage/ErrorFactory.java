/*
 * Creates a new exception for an HTTP status code on every call, with a fallback type for codes
 * not listed.
 */
package asia.liquidinc.ekyc.repackage;

import java.net.HttpURLConnection;

public class ErrorFactory {

    public static Exception createForStatusCode(int statusCode) {
        Exception ex = null;
        switch (statusCode) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                ex = new GenericFaceException();
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                ex = new ResultException();
                break;
            // 499 is not a standard status and has no HttpURLConnection constant, so it is written
            // as a literal.
            case 499:
                ex = new ExpiredDateException();
                break;
            case HttpURLConnection.HTTP_UNAVAILABLE:
                ex = new ApiException();
                break;
            // Any other code, including 200 or 500, yields PlaceholderException, so the method
            // never returns null.
            default:
                ex = new PlaceholderException();
                break;
        }
        return ex;
    }
}
