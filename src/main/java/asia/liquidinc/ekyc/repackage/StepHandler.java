package asia.liquidinc.ekyc.repackage;

/**
 * Handler of one face-capture frame step: given the reader state, the capture status of the frame
 * and the frame itself (implemented by ChipStepHandler).
 */
public interface StepHandler {
    void onStep(ReaderState state, FaceCaptureStatus status, RotatedBitmapHolder frame);
}
