package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's image upload use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link FaceRectTracker} under the name the face screen gives it; it adds nothing.
 */
public class UploadImageUseCase extends FaceRectTracker {

    public UploadImageUseCase(FrameAnalyzer qualityAnalyzer,
                              ControllerState analysisController,
                              FaceCapturePresenter previewController) {
        super(qualityAnalyzer, analysisController, previewController);
    }
}
