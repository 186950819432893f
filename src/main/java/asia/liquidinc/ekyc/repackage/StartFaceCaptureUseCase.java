package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's start capture use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link FaceCaptureStarter} under the name the face screen gives it; it adds nothing.
 */
public class StartFaceCaptureUseCase extends FaceCaptureStarter {

    public StartFaceCaptureUseCase(FaceCapturePresenter presenter,
                                   FrameAnalyzer frameAnalyzer,
                                   MarkerB client,
                                   ResultHolder2 resultHolder,
                                   TimeoutWatcher backgroundWatcher,
                                   TimeoutWatcher callbackWatcher,
                                   MarkerInterface sessionState,
                                   ChipSession chipSession) {
        super(presenter,
              frameAnalyzer,
              client,
              resultHolder,
              backgroundWatcher,
              callbackWatcher,
              sessionState,
              chipSession);
    }
}
