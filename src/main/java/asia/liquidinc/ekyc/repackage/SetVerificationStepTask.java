/*
 * Task that stores a step number in the settings reached through the presenter's progress holder,
 * as firstStep while that is still 0 and always as currentStep.
 */
package asia.liquidinc.ekyc.repackage;

public class SetVerificationStepTask implements Task {
    public final ChipCapturePresenter parent;
    public final int step;

    public SetVerificationStepTask(ChipCapturePresenter chipCapturePresenter, int step) {
        this.parent = chipCapturePresenter;
        this.step = step;
    }

    @Override
    public void run() {
        ValueHolder3 valueHolder3 = this.parent.dependencies.progress;
        int step = this.step;
        AppSettings source = valueHolder3.source;
        // With steps 3 then 5, firstStep stays 3 and currentStep ends at 5.
        if (source.firstStep == 0) {
            source.firstStep = step;
        }
        source.currentStep = step;
    }
}
