package asia.liquidinc.ekyc.repackage;

/**
 * Failure side of the chip identification screen: the event tracker, the verification state store
 * whose error decides the reported status, and the shared chip result it fills.
 */
public class ChipFailureHandler implements ResultHolder8 {
    public final EventSink eventTracker;
    public final ResultCallbackHandler stateStore;
    public final ConfigMarker result;

    public ChipFailureHandler(EventSink eventTracker, ResultCallbackHandler stateStore, ConfigMarker result) {
        this.eventTracker = eventTracker;
        this.stateStore = stateStore;
        this.result = result;
    }
}
