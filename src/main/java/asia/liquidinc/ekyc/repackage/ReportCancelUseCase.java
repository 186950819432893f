package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's cancel report use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link ResultDispatcher} under the name the face screen gives it; it adds nothing.
 */
public class ReportCancelUseCase extends ResultDispatcher {

    public ReportCancelUseCase(MarkerInterface faceSessionState,
                               ChipSession chipSession,
                               Logger logger) {
        super(faceSessionState, chipSession, logger);
    }
}
