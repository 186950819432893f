/*
 * When run, dismisses the host fragment's progressDialog, which must already exist.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipRunnableTask implements Runnable {
    public final DocumentFragment host;

    public ChipRunnableTask(DocumentFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.progressDialog.dismiss();
    }
}
