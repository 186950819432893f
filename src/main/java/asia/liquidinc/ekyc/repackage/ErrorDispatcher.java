/*
 * Keeps the collaborators used to dispatch errors and offers a static helper that logs an
 * interface-init failure as a KPI event.
 */
package asia.liquidinc.ekyc.repackage;

public class ErrorDispatcher implements MarkerInterfaceOne {
    public DocumentFlow source;
    public ViewMarker mapper;
    public ResultHolder2 resolver;
    public LogSink logger;
    public FrameBuffer retryPolicy;
    public TaskExecutor timer;
    public ResultTarget listener;

    public ErrorDispatcher(DocumentFlow interceptorSet, ViewMarker errorMapper, ResultHolder2 callback, TaskExecutor executor, FrameBuffer errorHandler, LogSink readerChecker, ResultTarget noticeReceiver) {
        this.source = interceptorSet;
        this.mapper = errorMapper;
        this.resolver = callback;
        this.timer = executor;
        this.retryPolicy = errorHandler;
        this.logger = readerChecker;
        this.listener = noticeReceiver;
    }

    /**
     * Nothing is logged for a null product or for any ordinal other than 4. For ordinal 4 an event
     * is looked up from the init-error step, the product and the outcome, and it is sent only if
     * one is found. The cast requires listener to be an EventSink.
     */
    public static void logInitError(ErrorDispatcher errorDispatcher, DocumentType cardProduct, StatusCode outcome) {
        EventCode eventCode = null;
        if (cardProduct == null) {
            return;
        }
        if (cardProduct.ordinal() == 4) {
            eventCode = EventCode.findEvent(StepCode.FUNCTION_INTERFACE_INIT_ERROR, cardProduct, outcome);
        }
        if (eventCode != null) {
            ((EventSink) errorDispatcher.listener).logKpi(EventResultFactory.create(eventCode, null));
        }
    }
}
