package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's option loading use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link PresenterTimerPair} under the name the face screen gives it; it adds nothing.
 */
public class LoadOptionsUseCase extends PresenterTimerPair {

    public LoadOptionsUseCase(FaceCapturePresenter presenter, TimerState timer) {
        super(presenter, timer);
    }
}
