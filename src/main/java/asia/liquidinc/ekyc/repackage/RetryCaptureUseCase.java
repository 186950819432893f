package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's capture retry use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link ChipPreparationState} under the name the face screen gives it; it adds nothing.
 */
public class RetryCaptureUseCase extends ChipPreparationState {

    public RetryCaptureUseCase(FaceCapturePresenter faceCapturePresenter,
                               ControllerState controllerState,
                               StateContainer stateContainer,
                               FrameAnalyzer frameAnalyzer,
                               TimerState timerState,
                               MarkerInterface markerInterface) {
        super(faceCapturePresenter,
              controllerState,
              stateContainer,
              frameAnalyzer,
              timerState,
              markerInterface);
    }
}
