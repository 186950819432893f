package asia.liquidinc.ekyc.repackage;

/**
 * Holds what is needed to log a retried face capture: the capture session log and a logger. The
 * logging itself is done by the caller.
 */
public class LogRetryUseCase {
    public final MarkerInterface sessionLog;
    public final Logger logger;

    public LogRetryUseCase(MarkerInterface sessionLog, Logger logger) {
        this.sessionLog = sessionLog;
        this.logger = logger;
    }
}
