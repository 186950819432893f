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
}
