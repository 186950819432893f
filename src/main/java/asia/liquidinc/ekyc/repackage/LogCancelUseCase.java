package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's cancel log use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link ReaderStateHandler} under the name the face screen gives it; it adds nothing.
 */
public class LogCancelUseCase extends ReaderStateHandler {

    public LogCancelUseCase(FaceCapturePresenter presenter,
                            Listener2 listener,
                            MarkerInterface session,
                            EmptyHolder logger) {
        super(presenter, listener, session, logger);
    }
}
