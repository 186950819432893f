package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's face crop use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link ChipStepHandler} under the name the face screen gives it; it adds nothing.
 */
public class CropFaceUseCase extends ChipStepHandler {

    public CropFaceUseCase(FrameAnalyzer stepState,
                           ControllerState viewState,
                           FaceCapturePresenter navigator,
                           Contract scheduler) {
        super(stepState, viewState, navigator, scheduler);
    }
}
