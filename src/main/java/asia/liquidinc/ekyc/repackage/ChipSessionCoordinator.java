package asia.liquidinc.ekyc.repackage;

/**
 * Collaborators of the sending step of a chip identification: the event tracker, the shared
 * bundle, the sign request slot, the state store, the verification client and the network and
 * processing executors.
 */
public class ChipSessionCoordinator implements ResultMarker {
    public final EventSink tracker;
    public final DependencyBundle presenterHolder;
    public final DataHolder payloadHolder;
    public final ResultCallbackHandler stateHolder;
    public final IdentityVerificationClient client;
    public final ExecutorService requestWatcher;
    public final ExecutorService callbackWatcher;

    public ChipSessionCoordinator(EventSink tracker, DependencyBundle presenterHolder, DataHolder payloadHolder,
                                  ResultCallbackHandler stateHolder, IdentityVerificationClient client,
                                  ExecutorService requestWatcher, ExecutorService callbackWatcher) {
        this.tracker = tracker;
        this.presenterHolder = presenterHolder;
        this.payloadHolder = payloadHolder;
        this.stateHolder = stateHolder;
        this.client = client;
        this.requestWatcher = requestWatcher;
        this.callbackWatcher = callbackWatcher;
    }
}
