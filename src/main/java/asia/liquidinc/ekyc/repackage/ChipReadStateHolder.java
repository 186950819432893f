package asia.liquidinc.ekyc.repackage;

/**
 * Holds the verification state store whose read state the restart resets.
 */
public class ChipReadStateHolder {
    public final ResultCallbackHandler stateStore;

    public ChipReadStateHolder(ResultCallbackHandler stateStore) {
        this.stateStore = stateStore;
    }
}
