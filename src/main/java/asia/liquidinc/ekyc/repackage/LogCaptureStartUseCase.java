package asia.liquidinc.ekyc.repackage;

/**
 * Holds what is needed to log the start of a face capture: the capture session log and a logger. The
 * logging itself is done by the caller.
 */
public class LogCaptureStartUseCase {
    public final MarkerInterface sessionLog;
    public final Logger logger;

    public LogCaptureStartUseCase(MarkerInterface sessionLog, Logger logger) {
        this.sessionLog = sessionLog;
        this.logger = logger;
    }
}
