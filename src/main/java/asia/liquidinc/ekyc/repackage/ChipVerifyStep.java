/*
 * Resets the reporter's camera holder, timer and recorded timestamps, and marks the flow view
 * ready. It then submits to the detector a SubmitTask2 built from the pending upload request and
 * the front and diagonal image types. The state is read only after the reset.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipVerifyStep implements Task {
    public final FlowController owner;

    public ChipVerifyStep(FlowController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ErrorReporter2 reporter2 = (ErrorReporter2) this.owner.appContext.reporter;
        reporter2.cameraHolder.reset();
        reporter2.timer.resetState();
        reporter2.config.timestamps.clear();
        VerificationFlowState state = reporter2.cameraHolder.state;
        state.viewReady = true;
        DocumentType productType = state.frontImage;
        StatusCode statusCode = state.diagonalImage;
        UploadRequest request = reporter2.requestHolder.result;
        reporter2.detector.submit(new SubmitTask2(reporter2, request, productType, statusCode));
    }
}
