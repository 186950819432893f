/*
 * Task that, when run, writes its fixed stepIndex into the owner's analytics.flowStep, replacing
 * the previous value.
 */
package asia.liquidinc.ekyc.repackage;

public class ProgressSetter implements Task {

    public final int stepIndex;
    public final FlowController owner;

    public ProgressSetter(FlowController presenter, int index) {
        this.owner = presenter;
        this.stepIndex = index;
    }

    @Override
    public void run() {
        owner.analytics.flowStep = stepIndex;
    }
}
