/*
 * Handles each face-capture step. On the first and last good frames it scales the frame to 540 and
 * retains the result through the view state's scaler. Once the reader's current step is finished
 * it pauses the navigator.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipStepHandler implements StepHandler {
    public Contract scheduler;
    public ControllerState viewState;
    public FaceCapturePresenter navigator;
    public FrameAnalyzer stepState;

    public ChipStepHandler(FrameAnalyzer stepState, ControllerState viewState, FaceCapturePresenter navigator, Contract scheduler) {
        this.stepState = stepState;
        this.viewState = viewState;
        this.navigator = navigator;
        this.scheduler = scheduler;
    }

    public final void onStep(ReaderState state, FaceCaptureStatus status, RotatedBitmapHolder bitmapHolder) {
        if (status == FaceCaptureStatus.FIRST_OK) {
            ControllerState viewState = this.viewState;
            RotatedBitmapHolder resized = viewState.scaler.resize(bitmapHolder, 540);
            viewState.scaler.retain(resized);
        } else if (status == FaceCaptureStatus.LAST_OK) {
            ControllerState viewState = this.viewState;
            RotatedBitmapHolder resized = viewState.scaler.resize(bitmapHolder, 540);
            viewState.scaler.retain(resized);
            // Only the last good frame is also stored as the image; the first one is retained but
            // not stored.
            viewState.images.muscleImage = resized.bitmap;
        }

        // Checked after frame handling, so a finishing frame is still scaled and retained before
        // the pause.
        if (state.currentStep().isFinished()) {
            this.navigator.setPaused();
        }

    }
}
