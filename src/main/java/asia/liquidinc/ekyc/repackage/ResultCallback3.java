/*
 * Single-method callback that is passed a VerifyCallback when a result is ready.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public interface ResultCallback3 {
    void onResult(@NonNull VerifyCallback resultCode);
}
