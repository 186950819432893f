package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's step tracking use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link FaceStateDispatcher} under the name the face screen gives it; it adds nothing.
 */
public class TrackStepUseCase extends FaceStateDispatcher {

    public TrackStepUseCase(FaceCapturePresenter presenter, ResultTarget target) {
        super(presenter, target);
    }
}
