/*
 * Task that starts the TaskPipeline for the owner of its ChipIdentifyCallback each time it runs.
 */
package asia.liquidinc.ekyc.repackage;

public class DismissAction implements Task {
    public final ChipIdentifyCallback request;

    public DismissAction(ChipIdentifyCallback scheduleTaskType) {
        this.request = scheduleTaskType;
    }

    @Override
    public void run() {
        TaskPipeline.startPipeline(this.request.owner);
    }
}
