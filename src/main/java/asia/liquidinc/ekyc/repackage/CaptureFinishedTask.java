package asia.liquidinc.ekyc.repackage;

/**
 * Ends the chip capture screen's waiting state once the back side has been processed: dismisses
 * the progress dialog; runs on the UI thread.
 */
public class CaptureFinishedTask implements Runnable {
    public final CaptureFragment fragment;

    public CaptureFinishedTask(CaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.overlayHelper.dismissProgress();
    }
}
