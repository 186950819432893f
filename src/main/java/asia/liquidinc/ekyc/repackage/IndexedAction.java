/*
 * Task that, when run, sets the owner's settings flow step to the index fixed at construction, on
 * whichever executor runs it.
 */
package asia.liquidinc.ekyc.repackage;

public class IndexedAction implements Task {

    public final DocumentCapturePresenter owner;

    public final int index;

    public IndexedAction(DocumentCapturePresenter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        this.owner.settings.flowStep = this.index;
    }
}
