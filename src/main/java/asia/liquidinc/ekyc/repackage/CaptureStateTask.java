package asia.liquidinc.ekyc.repackage;

/**
 * Shutter press on the passport screen: the current page, if it waits for the picture, moves on to
 * processing the capture.
 */
public class CaptureStateTask implements Task {
    public final DocumentCapturePresenter presenter;

    public CaptureStateTask(DocumentCapturePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        VerificationFlow state = presenter.components.sessionHolder.store.state;
        CardCaptureProgress progress = state.currentProgress();
        if (progress != null && progress.isDetectionSuccess()) {
            progress.state = ScanState2.WAIT_CAPTURE_PROCESS;
        }
    }
}
