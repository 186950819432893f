/*
 * Single-method callback that receives a ByteCursor through onResult.
 */
package asia.liquidinc.ekyc.repackage;

public interface ResultCallback9 {

    public void onResult(ByteCursor cursor);
}
