package asia.liquidinc.ekyc.repackage;

/**
 * Callback interface for receiving a result.
 */
public interface ResultCallback2 {
    /**
     * Called with the result.
     *
     * @param msg the result
     */
    void onResult(ActivityResultCode msg);
}
