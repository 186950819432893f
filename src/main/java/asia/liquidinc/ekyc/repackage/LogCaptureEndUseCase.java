package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's capture end log use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link ResultRecorder} under the name the face screen gives it; it adds nothing.
 */
public class LogCaptureEndUseCase extends ResultRecorder {

    public LogCaptureEndUseCase(MarkerInterface store, Logger logger) {
        super(store, logger);
    }
}
