package asia.liquidinc.ekyc.repackage;

/**
 * Terms-of-use services handed to SdkServices: the shared state notifier, the terms-of-use store and
 * the chip session.
 */
public class ServicePair {
    public final StateNotifier stateNotifier;
    public final Marker17 store;
    public final ChipSession chipSession;

    public ServicePair(StateNotifier stateNotifier, Marker17 store, ChipSession chipSession) {
        this.stateNotifier = stateNotifier;
        this.store = store;
        this.chipSession = chipSession;
    }
}
