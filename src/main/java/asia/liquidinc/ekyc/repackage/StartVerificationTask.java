package asia.liquidinc.ekyc.repackage;

public class StartVerificationTask implements Task {
    public final VerificationHolder holder;

    public StartVerificationTask(VerificationHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        FaceCapturePresenter faceCapturePresenter = holder.outer.presenter;
        // Only the step changes here; this task logs and notifies nothing.
        faceCapturePresenter.state.step = ProcessStep.VERIFICATION_START;
    }
}
