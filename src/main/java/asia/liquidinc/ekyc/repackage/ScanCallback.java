/*
 * Callback with argument-free success and failure notifications.
 */
package asia.liquidinc.ekyc.repackage;

public interface ScanCallback {
    /** 成功時 */
    void onSuccess();
    /** 失敗時 */
    void onFailure();
}
