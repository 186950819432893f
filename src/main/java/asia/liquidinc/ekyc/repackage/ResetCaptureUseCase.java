package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's capture reset use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link ServiceSet} under the name the face screen gives it; it adds nothing.
 */
public class ResetCaptureUseCase extends ServiceSet {

    public ResetCaptureUseCase(FaceCapturePresenter faceCapturePresenter,
                               ControllerState storage,
                               Listener2 camera,
                               StateContainer stateContainer) {
        super(faceCapturePresenter, storage, camera, stateContainer);
    }
}
