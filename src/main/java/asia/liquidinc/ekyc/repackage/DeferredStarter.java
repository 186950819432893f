package asia.liquidinc.ekyc.repackage;

public class DeferredStarter implements Runnable {

    public final DocumentCaptureFragment owner;

    public DeferredStarter(DocumentCaptureFragment owner) {
        this.owner = owner;
    }

    /**
     * Shows the fragment's progress dialog when run; nothing else is started.
     */
    @Override
    public void run() {
        owner.progressDialog.show();
    }
}
