package asia.liquidinc.ekyc.repackage;

/**
 * Holds what is needed to report the result of a successful face capture: the capture session
 * log, the event sink that receives the result and a logger. The reporting is done by
 * FaceVerificationController.
 */
public class ResultReporter {
    public final MarkerInterface store;
    public final ChipSession chipSession;
    public final Logger logger;

    public ResultReporter(MarkerInterface store, ChipSession chipSession, Logger logger) {
        this.store = store;
        this.chipSession = chipSession;
        this.logger = logger;
    }
}
