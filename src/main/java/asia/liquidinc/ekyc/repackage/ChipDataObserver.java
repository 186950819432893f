package asia.liquidinc.ekyc.repackage;

/**
 * Takes the sign request built from the card read: it stores it in the shared DataHolder and
 * marks the read finished in the verification state, unless an error is already recorded.
 */
public class ChipDataObserver implements ConfigPair2 {
    public final DataHolder dataHolder;
    public final ResultCallbackHandler stateStore;

    public ChipDataObserver(DataHolder dataHolder, ResultCallbackHandler stateStore) {
        this.dataHolder = dataHolder;
        this.stateStore = stateStore;
    }

    @Override
    public void onRequest(SignRequest request) {
        VerificationState state = this.stateStore.state;
        if (state.errorInfo != null) {
            return;
        }
        this.dataHolder.data = request;
        state.finished = true;
    }
}
