/*
 * Flow listener that does nothing on next or back and keeps no state.
 */
package asia.liquidinc.ekyc.repackage;

public class NoOpListener implements ChipFlowListener {

    public NoOpListener(TaskPipeline taskPipeline) {
    }

    @Override
    public void onNext() {
    }

    @Override
    public void onBack() {
    }
}
