package asia.liquidinc.ekyc.repackage;

/**
 * The session-level collaborators of the card-capture presenter ({@link FlowController#appContext}):
 * the session state holders, the result writers for cancel, success and error, the session reset,
 * the per-frame screen model, the screen-timeout check, the camera error mapping, the frame-event
 * dispatcher, the card-frame placement and the start-up request.
 */
public class CaptureModules {
    public final SessionHolder2 sessionHolder;
    public final SessionHolder2 flowHolder;
    public final UserCancelHandler resetter;
    public final SessionState2 cleanupHandler;
    public final ResultBuilder finisher;
    public final DocumentResultHandler guidance;
    public final FocusController focusController;
    public final DocumentScanner scanner;
    public final CameraErrorHandler cameraErrors;
    public final ChipEventDispatcher dispatcher;
    public final ChipSessionDependencies chipDeps;
    public final ErrorReporter2 reporter;

    public CaptureModules(SessionHolder2 sessionHolder, SessionHolder2 flowHolder, UserCancelHandler resetter,
                          SessionState2 cleanupHandler, ResultBuilder finisher, DocumentResultHandler guidance,
                          FocusController focusController, DocumentScanner scanner, CameraErrorHandler cameraErrors,
                          ChipEventDispatcher dispatcher, ChipSessionDependencies chipDeps, ErrorReporter2 reporter) {
        this.sessionHolder = sessionHolder;
        this.flowHolder = flowHolder;
        this.resetter = resetter;
        this.cleanupHandler = cleanupHandler;
        this.finisher = finisher;
        this.guidance = guidance;
        this.focusController = focusController;
        this.scanner = scanner;
        this.cameraErrors = cameraErrors;
        this.dispatcher = dispatcher;
        this.chipDeps = chipDeps;
        this.reporter = reporter;
    }
}
