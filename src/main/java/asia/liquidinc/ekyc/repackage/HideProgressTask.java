package asia.liquidinc.ekyc.repackage;

/**
 * Dismisses the face screen's progress dialog when run on the UI thread.
 */
public class HideProgressTask implements Runnable {
    public final DocumentCaptureFragmentHost fragment;

    public HideProgressTask(DocumentCaptureFragmentHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.progressDialog.isAdded()) {
            fragment.progressDialog.dismissProgress();
        }
    }
}
