package asia.liquidinc.ekyc.repackage;

/**
 * What the card-capture presenter needs for the screen timeout at the start of each frame: the
 * session state it reports SCREEN_TIMEOUT to, the expiry of the DOCUMENT capture start, the phase
 * timer and event sink for the timeout KPI, and the timing configuration.
 */
public class DocumentScanner {
    public final SessionController stateHolder;
    public final StateTimer targets;
    public final Placeholder3 timer;
    public final EventSink chipSession;
    public final RetryConfig timeouts;

    public DocumentScanner(SessionController stateHolder, StateTimer targets, Placeholder3 timer, EventSink chipSession, RetryConfig timeouts) {
        this.stateHolder = stateHolder;
        this.targets = targets;
        this.timer = timer;
        this.chipSession = chipSession;
        this.timeouts = timeouts;
    }
}
