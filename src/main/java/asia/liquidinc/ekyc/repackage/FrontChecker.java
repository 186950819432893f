package asia.liquidinc.ekyc.repackage;

/**
 * What the card-capture presenter needs to drive the front side's scan state once per frame: the
 * session state, the SUCCESS hold timer per side, the vibration on success, the KPI sink, and for
 * the CV events the phase timer and the quality levels of the sharpest front frame.
 */
public class FrontChecker {
    public final SessionController sessionController;
    public final RetryConfig sessionTimer;
    public final LogSink logSink;
    public final Contract vibration;
    public final EventSink chipSession;
    public final Placeholder3 timer;
    public final FrameBuffer frameBuffer;

    public FrontChecker(SessionController sessionController, RetryConfig sessionTimer, LogSink logSink, Contract vibration,
                        EventSink chipSession, Placeholder3 timer, FrameBuffer frameBuffer) {
        this.sessionController = sessionController;
        this.sessionTimer = sessionTimer;
        this.logSink = logSink;
        this.vibration = vibration;
        this.chipSession = chipSession;
        this.timer = timer;
        this.frameBuffer = frameBuffer;
    }

    /**
     * The document type the CV events are logged for: driver licence, My Number card and driving
     * history card (ordinals 0, 1 and 3). Other types, and no type, log no CV event.
     */
    public DocumentType documentType() {
        DocumentType type = sessionController.state.frontImage;
        if (type == null) {
            return null;
        }
        switch (type.ordinal()) {
            case 0:
                return DocumentType.DRIVER_LICENSE;
            case 1:
                return DocumentType.MY_NUMBER_CARD;
            case 3:
                return DocumentType.DRIVING_HISTORY_CARD;
            default:
                return null;
        }
    }

    /** A quality level as sent in the CV event, or null when the level was never scored. */
    public static String formatLevel(Priority level) {
        return level == null ? null : level.name();
    }
}
