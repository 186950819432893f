package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's prepare frame use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link FrameAnalyzerHolder} under the name the face screen gives it; it adds nothing.
 */
public class PrepareFrameUseCase extends FrameAnalyzerHolder {

    public PrepareFrameUseCase(FrameAnalyzer analyzer,
                               BitmapProcessor processor,
                               FaceCapturePresenter presenter,
                               ControllerState store,
                               Contract vibration) {
        super(analyzer, processor, presenter, store, vibration);
    }
}
