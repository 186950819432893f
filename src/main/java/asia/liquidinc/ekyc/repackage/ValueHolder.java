package asia.liquidinc.ekyc.repackage;

/**
 * Holds a single {@link StateNotifier}.
 */
public class ValueHolder {
    /**
     * Final, so the held notifier cannot be swapped after construction.
     */
    public final StateNotifier value;

    /**
     * Creates a new ValueHolder with the specified notifier.
     *
     * @param value the state notifier to hold
     */
    public ValueHolder(StateNotifier value) {
        this.value = value;
    }
}
