/*
 * Runnable that, when run, invokes whatever action the document capture host holds at that moment.
 */
package asia.liquidinc.ekyc.repackage;

public class ActionRunner implements Runnable {

    public final DocumentCaptureFragmentHost owner;

    public ActionRunner(DocumentCaptureFragmentHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.action.run();
    }
}
