package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's frame conversion use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link SessionDependencies} under the name the face screen gives it; it adds nothing.
 */
public class ConvertFrameUseCase extends SessionDependencies {

    public ConvertFrameUseCase(ApiClient2 sessionService,
                               ControllerState sessionState,
                               FaceCapturePresenter resourceCache) {
        super(sessionService, sessionState, resourceCache);
    }
}
