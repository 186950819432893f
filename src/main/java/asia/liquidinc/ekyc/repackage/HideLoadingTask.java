package asia.liquidinc.ekyc.repackage;

/**
 * Closes the passport screen's progress dialog if it is showing. Runs on the UI thread.
 */
public class HideLoadingTask implements Runnable {
    public final DocumentFragment fragment;

    public HideLoadingTask(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressDialog.dismissProgress();
    }
}
