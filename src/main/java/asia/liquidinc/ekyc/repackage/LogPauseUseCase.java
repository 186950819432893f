package asia.liquidinc.ekyc.repackage;

/**
 * Holds what is needed to log a pause of the capture screen: the capture session log and a logger. The
 * logging itself is done by the caller.
 */
public class LogPauseUseCase {
    public final SessionLog sessionLog;
    public final Logger logger;

    public LogPauseUseCase(SessionLog sessionLog, Logger logger) {
        this.sessionLog = sessionLog;
        this.logger = logger;
    }
}
