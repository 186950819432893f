package asia.liquidinc.ekyc.repackage;

/**
 * Records the size of the chip capture screen's root view, which bounds where the card frame may
 * be placed. Runs on the presenter's worker.
 */
public class AlphaUpdateTask implements Task {
    public final ChipCapturePresenter presenter;
    public final int width;
    public final int height;

    public AlphaUpdateTask(ChipCapturePresenter presenter, int width, int height) {
        this.presenter = presenter;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        AppSettings layout = presenter.dependencies.sessionOwner.config;
        layout.screenWidth = width;
        layout.screenHeight = height;
    }
}
