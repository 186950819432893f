package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's state clearing use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link CameraPermissionHandler} under the name the face screen gives it; it adds nothing.
 */
public class ClearStateUseCase extends CameraPermissionHandler {

    public ClearStateUseCase(FaceCapturePresenter controller) {
        super(controller);
    }
}
