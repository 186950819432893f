package asia.liquidinc.ekyc.repackage;

/**
 * Flash step handler state: the frame analyzer, the capture presenter, the frame store, the flash
 * sequence position, the flash controller with the current random colour and the vibration
 * contract. FaceVerificationController runs the flash step over these fields for each frame.
 */
public class FlashHandler {
    public final FrameAnalyzer analyzer;
    public final FaceCapturePresenter presenter;
    public final ControllerState store;
    public final Counter sequence;
    public final FlashController flashController;
    public final Contract vibration;

    public FlashHandler(FrameAnalyzer analyzer, FaceCapturePresenter presenter, ControllerState store,
                        Counter sequence, FlashController flashController, Contract vibration) {
        this.analyzer = analyzer;
        this.presenter = presenter;
        this.store = store;
        this.sequence = sequence;
        this.flashController = flashController;
        this.vibration = vibration;
    }
}
