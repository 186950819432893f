package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide holder of the shared chip-read state store; created lazily by the first fragment
 * that needs it, so all handlers read and write the same state.
 */
public class StateStoreHolder {
    public static StateStore instance;
}
