package asia.liquidinc.ekyc.repackage;

/**
 * Front-face step handler state: the frame analyzer, the bitmap processor, the capture presenter,
 * the frame store and the vibration contract. FaceVerificationController runs the front step over
 * these fields for each frame.
 */
public class FrameAnalyzerHolder {
    public final FrameAnalyzer analyzer;
    public final BitmapProcessor processor;
    public final FaceCapturePresenter presenter;
    public final ControllerState store;
    public final Contract vibration;

    public FrameAnalyzerHolder(FrameAnalyzer analyzer, BitmapProcessor processor, FaceCapturePresenter presenter,
                               ControllerState store, Contract vibration) {
        this.analyzer = analyzer;
        this.processor = processor;
        this.presenter = presenter;
        this.store = store;
        this.vibration = vibration;
    }
}
