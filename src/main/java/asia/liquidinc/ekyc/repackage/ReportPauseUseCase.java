package asia.liquidinc.ekyc.repackage;

/**
 * Holds what is needed to report a capture interrupted by a pause: the session log, the event
 * sink that receives the interruption event, and a logger. The reporting itself is done by the
 * caller.
 */
public class ReportPauseUseCase {
    public final MarkerInterface sessionLog;
    public final EventSink eventTracker;
    public final Logger logger;

    public ReportPauseUseCase(MarkerInterface sessionLog, EventSink eventTracker, Logger logger) {
        this.sessionLog = sessionLog;
        this.eventTracker = eventTracker;
        this.logger = logger;
    }
}
