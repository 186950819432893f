package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's result report use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link ResultReporter} under the name the face screen gives it; it adds nothing.
 */
public class ReportResultUseCase extends ResultReporter {

    public ReportResultUseCase(MarkerInterface store, ChipSession chipSession, Logger logger) {
        super(store, chipSession, logger);
    }
}
