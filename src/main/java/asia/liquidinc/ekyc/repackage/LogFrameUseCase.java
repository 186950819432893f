package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's frame log use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link CaptureEventHandler} under the name the face screen gives it; it adds nothing.
 */
public class LogFrameUseCase extends CaptureEventHandler {

    public LogFrameUseCase(MarkerInterface flashHandler,
                           FrameAnalyzer frontHandler,
                           FaceCapturePresenter muscleHandler,
                           ControllerState controllerState,
                           Logger logger) {
        super(flashHandler, frontHandler, muscleHandler, controllerState, logger);
    }
}
