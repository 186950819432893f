package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's elapsed time use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link ModelRequest} under the name the face screen gives it; it adds nothing.
 */
public class RecordElapsedTimeUseCase extends ModelRequest {

    public RecordElapsedTimeUseCase(FaceCapturePresenter faceCapturePresenter,
                                    StateTimer stateTimer) {
        super(faceCapturePresenter, stateTimer);
    }
}
