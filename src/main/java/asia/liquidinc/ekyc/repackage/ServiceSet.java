/*
 * Mutable bundle of four collaborators: a FaceCapturePresenter, a ControllerState, a Listener2 and
 * a StateContainer, all set through the constructor.
 */
package asia.liquidinc.ekyc.repackage;

public class ServiceSet {
    public FaceCapturePresenter network;
    public ControllerState storage;
    public Listener2 camera;
    public StateContainer logger;

    public ServiceSet(FaceCapturePresenter network, ControllerState storage, Listener2 camera, StateContainer logger) {
        this.network = network;
        this.storage = storage;
        this.camera = camera;
        this.logger = logger;
    }
}
