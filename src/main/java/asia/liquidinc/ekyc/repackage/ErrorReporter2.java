package asia.liquidinc.ekyc.repackage;

/**
 * Init step of the card capture screen (the twin of {@link ErrorDispatcher} on the passport
 * screen): the session controller, the verification service, the API info (base URL and token),
 * the network executor that runs {@link SubmitTask2}, the frame buffer, the log sink and the KPI
 * logger.
 */
public class ErrorReporter2 {
    public final SessionController cameraHolder;
    public final ViewMarker resultStore;
    public final ResultHolder2 requestHolder;
    public final ExecutorService detector;
    public final FrameBuffer timer;
    public final LogSink config;
    public final EventSink listener;

    public ErrorReporter2(SessionController cameraHolder, ViewMarker resultStore, ResultHolder2 requestHolder,
                          ExecutorService detector, FrameBuffer timer, LogSink config, EventSink listener) {
        this.cameraHolder = cameraHolder;
        this.resultStore = resultStore;
        this.requestHolder = requestHolder;
        this.detector = detector;
        this.timer = timer;
        this.config = config;
        this.listener = listener;
    }

    /**
     * Logs the init-error KPI event of the document type and phase; nothing for a null type or
     * when no event applies. As in ErrorDispatcher, only the type at ordinal 4 has such an event.
     */
    public static void reportInitError(ErrorReporter2 reporter, DocumentType productType, StatusCode phase) {
        if (productType == null) {
            return;
        }
        EventCode event = null;
        if (productType.ordinal() == 4) {
            event = EventCode.findEvent(StepCode.FUNCTION_INTERFACE_INIT_ERROR, productType, phase);
        }
        if (event != null) {
            reporter.listener.logKpi(EventResultFactory.create(event, null));
        }
    }
}
