package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

/**
 * Completion callback of a value-less task: onSuccess when it finishes, onFailure with the cause.
 */
public interface VerifyCallback {
    void onSuccess();

    void onFailure(@NonNull Throwable error);
}
