package asia.liquidinc.ekyc.repackage;

public class DeferredStarter implements Runnable {

    public final DocumentCaptureFragment owner;

    public DeferredStarter(DocumentCaptureFragment owner) {
        this.owner = owner;
    }

    /**
     * Closes the fragment's progress dialog when run (the presenter's DISMISS action).
     */
    @Override
    public void run() {
        owner.progressDialog.dismissProgress();
    }
}
