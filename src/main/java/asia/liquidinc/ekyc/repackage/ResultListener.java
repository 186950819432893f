package asia.liquidinc.ekyc.repackage;

/**
 * Simple two-method callback interface.
 */
public interface ResultListener {
    /**
     * Neither callback takes arguments, so callers learn only the outcome, not its cause.
     */
    void onSuccess();
    void onFailure();

    /** Same as onSuccess (the name the verification-result callback uses). */
    default void succeed() {
        onSuccess();
    }

    /** Same as onFailure (the name the verification-result callback uses). */
    default void fail() {
        onFailure();
    }
}
