/*
 * Holds the face screen's frame analyzer, analysis controller state and preview presenter
 * together; it only stores them.
 */
package asia.liquidinc.ekyc.repackage;

public class FaceRectTracker implements EmptyMarkerC {

    public final FrameAnalyzer faceDetector;
    public final ControllerState imageProcessor;
    public final FaceCapturePresenter frameSource;

    public FaceRectTracker(FrameAnalyzer qualityAnalyzer, ControllerState analysisController, FaceCapturePresenter previewController) {
        this.faceDetector = qualityAnalyzer;
        this.imageProcessor = analysisController;
        this.frameSource = previewController;
    }
}
