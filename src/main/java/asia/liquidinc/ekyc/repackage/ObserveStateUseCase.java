package asia.liquidinc.ekyc.repackage;

/**
 * Stops the face capture: once stopped, the presenter is locked and no further frame advances the
 * flow.
 */
public class ObserveStateUseCase {
    public final FaceCapturePresenter presenter;
    public final Logger logger;

    public ObserveStateUseCase(FaceCapturePresenter presenter, Logger logger) {
        this.presenter = presenter;
        this.logger = logger;
    }

    public void stop() {
        presenter.setLocked();
    }
}
