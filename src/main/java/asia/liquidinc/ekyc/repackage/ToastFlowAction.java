/*
 * Checks the given guide step against the current reader flow and logs a mismatch event if the
 * step is not active. It then dispatches the face pre-start event. During the FACE_MUSCLE step,
 * while the flow cannot proceed, it stamps the second timer's start time. A ValidationException2
 * from that work sets the controller's error state and logs a dismiss-toast error.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.SystemClock;

import asia.liquidinc.ekyc.applicant.face.ui.ErrorState;
import asia.liquidinc.ekyc.applicant.face.ui.GuideStep;

public class ToastFlowAction implements Task {

    public final FaceVerificationController owner;
    public final GuideStep viewModel;

    public ToastFlowAction(FaceVerificationController owner, GuideStep viewModel) {
        this.owner = owner;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        ReaderState currentFlow = this.owner.components.timers.first.state;
        GuideStep toastViewModel = this.viewModel;

        // The message is built once and used by both possible log events.
        String message = String.format(
                "toastViewModel: %s, currentFlow: %s, currentSubFlow: %s",
                toastViewModel, currentFlow.processStep, currentFlow.currentStep());

        // Toast flow validation check
        boolean isValidFlow = FaceVerificationController.isGuideStepActive(
                this.owner, toastViewModel, currentFlow);

        if (!isValidFlow) {
            ((EventSink) this.owner.chipSession).logEvent("onToastViewModelCurrentFlowMismatch", message);
        }

        // A mismatch does not stop the run; the pre-start event is dispatched either way.
        try {
            // Dispatch pre-start event
            ((FacePreStartEmitter) this.owner.components.eventSink).dispatchPreStart();

            FacePresenterPair timers = this.owner.components.timers;
            ReaderState timerFlow = timers.first.state;

            // Record the start time while the face muscle step cannot proceed yet
            if (timerFlow.processStep == ProcessStep.FACE_MUSCLE && !timerFlow.canProceed()) {
                TimerState timer = timers.second;
                timer.zone.getClass();
                // elapsedRealtime is monotonic, so durations measured from this start time are not
                // affected by changes to the wall clock.
                timer.startTimeMillis = SystemClock.elapsedRealtime();
            }
        } catch (ValidationException2 e) {
            this.owner.setError(ErrorState.ERROR);
            this.owner.logger.getClass();
            ((EventSink) this.owner.chipSession).logEvent("onDismissToastError", message);
        }
    }
}
