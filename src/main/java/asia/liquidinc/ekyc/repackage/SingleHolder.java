package asia.liquidinc.ekyc.repackage;

/**
 * Holds a single {@link Listener}.
 */
public class SingleHolder {
    /**
     * Not final, so the held listener can be replaced at any time.
     */
    public Listener holder;

    /**
     * Creates a new SingleHolder with the specified listener.
     *
     * @param result the listener to hold
     */
    public SingleHolder(Listener result) {
        this.holder = result;
    }
}
