package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's guidance update use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link FlashHandler} under the name the face screen gives it; it adds nothing.
 */
public class UpdateGuidanceUseCase extends FlashHandler {

    public UpdateGuidanceUseCase(FrameAnalyzer analyzer,
                                 FaceCapturePresenter presenter,
                                 ControllerState store,
                                 Counter sequence,
                                 FlashController flashController,
                                 Contract vibration) {
        super(analyzer, presenter, store, sequence, flashController, vibration);
    }
}
