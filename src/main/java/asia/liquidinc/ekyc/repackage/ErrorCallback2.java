/*
 * Callback that receives a failure's throwable together with an int value.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public interface ErrorCallback2 {
    void onFailure(@NonNull Throwable t, int i);
}
