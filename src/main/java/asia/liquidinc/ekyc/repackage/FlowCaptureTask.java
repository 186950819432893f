/*
 * Task that passes the stored rectangle edges to setFirstRect on the controller's camera source;
 * cameraSource is read when run, so it must exist by then.
 */
package asia.liquidinc.ekyc.repackage;

public class FlowCaptureTask implements Task {

    public final FlowController flowController;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public FlowCaptureTask(FlowController flowController, int left, int top, int right, int bottom) {
        this.flowController = flowController;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        flowController.cameraSource.setFirstRect(left, top, right, bottom);
    }
}
