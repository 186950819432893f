package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's capture completion use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link FacePreStartEmitter} under the name the face screen gives it; it adds nothing.
 */
public class CompleteCaptureUseCase extends FacePreStartEmitter {

    public CompleteCaptureUseCase(FaceCapturePresenter presenter, ResultTarget result) {
        super(presenter, result);
    }
}
