package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's capture finish use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link FaceFlowFactory} under the name the face screen gives it; it adds nothing.
 */
public class FinishCaptureUseCase extends FaceFlowFactory {

    public FinishCaptureUseCase(FaceCapturePresenter presenter,
                                ControllerState controller,
                                StateContainer container,
                                TimerState timer) {
        super(presenter, controller, container, timer);
    }
}
