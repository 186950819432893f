/*
 * Groups an ApiClient2, a ControllerState and a FaceCapturePresenter in public mutable fields set
 * by the constructor.
 */
package asia.liquidinc.ekyc.repackage;

public class SessionDependencies {
    public ApiClient2 client;
    public ControllerState config;
    public FaceCapturePresenter store;

    public SessionDependencies(ApiClient2 sessionService2, ControllerState sessionState2, FaceCapturePresenter resourceCache2) {
        this.client = sessionService2;
        this.config = sessionState2;
        this.store = resourceCache2;
    }
}
