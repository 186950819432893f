/*
 * Moves the face capture presenter's reader state to VERIFICATION_START, reaching the presenter
 * through the controller's components.
 */
package asia.liquidinc.ekyc.repackage;

public class StartVerificationTask implements Task {
    public final FaceVerificationController holder;

    public StartVerificationTask(FaceVerificationController holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        FaceCapturePresenter faceCapturePresenter = holder.components.presenterHolder.options;
        faceCapturePresenter.state.processStep = ProcessStep.VERIFICATION_START;
    }
}
