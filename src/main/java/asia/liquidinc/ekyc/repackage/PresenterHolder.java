package asia.liquidinc.ekyc.repackage;

/**
 * Holds the terms-of-use {@link StateNotifier} through which the fetch result reads the current
 * state; fixed at construction.
 */
public class PresenterHolder {
    public final StateNotifier store;

    public PresenterHolder(StateNotifier store) {
        this.store = store;
    }
}
