package asia.liquidinc.ekyc.repackage;

/**
 * Carries a presenter and its timer state together as one value.
 */
public class PresenterTimerPair {
    public final FaceCapturePresenter presenter;
    public final ToastTimer timer;

    public PresenterTimerPair(FaceCapturePresenter presenter, ToastTimer timer) {
        this.presenter = presenter;
        this.timer = timer;
    }
}
