/*
 * Failure callback whose only step converts the throwable to a string with Objects.toString. It
 * keeps nothing and logs nothing.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.util.Objects;

public class ErrorLoggingCallback implements ErrorCallback2 {
    public ErrorLoggingCallback(PhotoUploader photoUploader) {
    }

    @Override // asia.liquidinc.ekyc.repackage.ErrorCallback2
    public void onFailure(@NonNull Throwable throwable, int originalHash) {
        Objects.toString(throwable);
    }
}
