package asia.liquidinc.ekyc.repackage;

/**
 * Records the preview (texture view) width in the shared region builder, where the crop reads it
 * to scale preview coordinates to bitmap pixels. Runs on the presenter's worker.
 */
public class ValueUpdateTask implements Task {
    public final ChipCapturePresenter presenter;
    public final int width;
    public final int height;

    public ValueUpdateTask(ChipCapturePresenter presenter, int width, int height) {
        this.presenter = presenter;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        presenter.dependencies.regionTracker.builder.flags = width;
    }
}
