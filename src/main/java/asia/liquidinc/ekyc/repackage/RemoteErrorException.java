package asia.liquidinc.ekyc.repackage;

/**
 * A non-success HTTP response of the SDK's applicant and terms APIs, with its status code and
 * body. It is an {@link HttpResponseException}, so handlers of that type see it too.
 */
public class RemoteErrorException extends HttpResponseException {
    public RemoteErrorException(int responseCode, String body) {
        super(responseCode, body);
    }
}
