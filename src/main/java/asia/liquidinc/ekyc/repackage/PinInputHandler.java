package asia.liquidinc.ekyc.repackage;

/**
 * Holds the verification state store into which the entered signature PIN is written.
 */
public class PinInputHandler implements ConfigHolder9 {
    public final ResultCallbackHandler stateStore;

    public PinInputHandler(ResultCallbackHandler stateStore) {
        this.stateStore = stateStore;
    }
}
