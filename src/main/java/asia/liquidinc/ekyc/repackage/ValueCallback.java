/*
 * Single-method callback that receives one ResultCode through onValue.
 */
package asia.liquidinc.ekyc.repackage;

public interface ValueCallback {

    void onValue(ResultCode value);
}
