package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's option saving use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link FacePresenterPair} under the name the face screen gives it; it adds nothing.
 */
public class SaveOptionsUseCase extends FacePresenterPair {

    public SaveOptionsUseCase(FaceCapturePresenter first, TimerState second) {
        super(first, second);
    }
}
