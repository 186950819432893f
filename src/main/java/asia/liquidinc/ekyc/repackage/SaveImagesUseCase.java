package asia.liquidinc.ekyc.repackage;

/**
 * Frame-effect timer of the face capture: the presenter whose sub-step it advances and the timer
 * state that holds when the current effect started.
 */
public class SaveImagesUseCase {
    public final FaceCapturePresenter presenter;
    public final ImageArchive timerState;

    public SaveImagesUseCase(FaceCapturePresenter presenter, ImageArchive timerState) {
        this.presenter = presenter;
        this.timerState = timerState;
    }
}
