/*
 * Holds the collaborators for document error reporting and logs a KPI event through the listener
 * for verification errors.
 */
package asia.liquidinc.ekyc.repackage;

public class ErrorReporter implements ErrorObserver {
    public TimeoutWatcher primary;
    public TimeoutWatcher secondary;
    public ViewMarker session;
    public ResultHolder3 dispatcher;
    public DocumentFlow state;
    public ChipSession listener;

    public ErrorReporter(TimeoutWatcher primary, TimeoutWatcher secondary, ViewMarker session, ResultHolder3 dispatcher, DocumentFlow state, ChipSession listener) {
        this.primary = primary;
        this.secondary = secondary;
        this.session = session;
        this.dispatcher = dispatcher;
        this.state = state;
        this.listener = listener;
    }

    public static void reportIfError(ErrorReporter log, DocumentType productType, StatusCode statusCode, CheckType checkType) {
        EventCode chipEvent;
        // A null productType logs nothing, and checkType is only read when productType is present.
        if (productType != null) {
            String key = checkType.key;
            // Only the document type with ordinal 4 gets an event lookup; for every other type
            // chipEvent stays null and nothing is logged. The lookup itself can also return null
            // for a status code that has no matching event.
            if (productType.ordinal() == 4) {
                chipEvent = EventCode.findEvent(StepCode.VERIFICATION_ERROR, productType, statusCode);
            } else {
                chipEvent = null;
            }
            if (chipEvent != null) {
                ChipSession chipSession = log.listener;
                ResultPair3 chipInitData = EventResultFactory.create(chipEvent, key);
                ((EventSink) chipSession).logKpi(chipInitData);
            }
        }
    }
}
