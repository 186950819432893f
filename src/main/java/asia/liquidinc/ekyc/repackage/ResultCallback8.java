package asia.liquidinc.ekyc.repackage;

/**
 * Receives either a cancellation or a ResultCode from the reading flow.
 */
public interface ResultCallback8 {
    void onCancel();

    void onResult(ResultCode resultCode);
}
