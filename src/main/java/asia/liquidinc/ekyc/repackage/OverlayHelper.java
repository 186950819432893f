package asia.liquidinc.ekyc.repackage;

/**
 * The chip capture screen's progress dialog: {@link ProgressDialogPresenter} shows it while the
 * back-side image is checked, and {@link CaptureFinishedTask} and {@link RefreshTask} close it.
 */
public class OverlayHelper extends ProgressDialogFragment {

    /** Closes the progress dialog when the screen goes back to capturing (RefreshTask). */
    public void refresh() {
        dismissProgress();
    }
}
