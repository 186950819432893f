/*
 * Callback interface with a single method that receives an Android Intent.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
