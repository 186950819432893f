package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class SessionState {

    public TokenHolder3 request;
    /**
     * Non-null by contract; every new instance starts in INIT.
     */
    @NonNull public RequestStatus state = RequestStatus.INIT;
    public ErrorInfo callbackInfo;
    public Response response;
}
