/*
 * Task that, when run, reports its fixed index to the target controller's analytics tracker.
 */
package asia.liquidinc.ekyc.repackage;

public class IndexedAction2 implements Task {

    public final FlowController target;
    public final int index;

    public IndexedAction2(FlowController target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        target.analytics.track(index);
    }
}
