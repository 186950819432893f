package asia.liquidinc.ekyc.repackage;

/**
 * Holds the verification state store from which the screen state is read.
 */
public class ScreenStateReader implements SessionHolder5 {
    public final ResultCallbackHandler stateStore;

    public ScreenStateReader(ResultCallbackHandler stateStore) {
        this.stateStore = stateStore;
    }
}
