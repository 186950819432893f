/*
 * A mutable pair of a ColorProvider request and a retry count that starts at zero.
 */
package asia.liquidinc.ekyc.repackage;

public class RequestState {
    public int retryCount;
    public ColorProvider request;

    public RequestState(ColorProvider request) {
        this.request = request;
    }
}
