/*
 * Single-method callback that receives an Android Intent to handle.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Intent;

public interface IntentCallback {
    void handle(Intent intent);
}
