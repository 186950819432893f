package asia.liquidinc.ekyc.repackage;

/**
 * What the card-capture presenter needs to drive the diagonal side's scan state once per frame: the
 * session state, the SUCCESS hold timer per side, the vibration on success and the KPI sink.
 */
public class DiagonalChecker {
    public final SessionController sessionController;
    public final RetryConfig sessionTimer;
    public final LogSink logSink;
    public final Contract vibration;
    public final EventSink chipSession;

    public DiagonalChecker(SessionController sessionController, RetryConfig sessionTimer, LogSink logSink, Contract vibration, EventSink chipSession) {
        this.sessionController = sessionController;
        this.sessionTimer = sessionTimer;
        this.logSink = logSink;
        this.vibration = vibration;
        this.chipSession = chipSession;
    }
}
