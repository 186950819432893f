package asia.liquidinc.ekyc.repackage;

/**
 * What the sending step needs to hand the read document to the server: the chip verification
 * controller and its session state, the document holder, the verification service with its work
 * and result executors, and the event sink for read-error events.
 */
public class ChipReadCoordinator implements ObserverMarker {
    public final EventSink eventSink;
    public final ChipSessionState owner;
    public final StepHolder documentHolder;
    public final Listener sessionHolder;
    public final ViewMarker api;
    public final TimeoutWatcher workScheduler;
    public final TimeoutWatcher resultScheduler;

    public ChipReadCoordinator(EventSink eventSink, ChipSessionState owner, StepHolder documentHolder,
                               Listener sessionHolder, ViewMarker api, TaskExecutor workScheduler,
                               TaskExecutor resultScheduler) {
        this.eventSink = eventSink;
        this.owner = owner;
        this.documentHolder = documentHolder;
        this.sessionHolder = sessionHolder;
        this.api = api;
        // The schedulers ProcessorCache hands out are TimeoutWatchers.
        this.workScheduler = (TimeoutWatcher) workScheduler;
        this.resultScheduler = (TimeoutWatcher) resultScheduler;
    }
}
