/*
 * Receives the outcome of a chip read: a cancel, or a result code.
 */
package asia.liquidinc.ekyc.repackage;

public interface ChipResultReceiver {
    void onCancel();

    void onResult(ResultCode resultCode);
}
