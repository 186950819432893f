package asia.liquidinc.ekyc.repackage;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Retry observer of the card screen's wait for its uploads before verification: logs each failed
 * attempt at debug level.
 */
public class VerificationWaitLogger implements ErrorCallback {
    public final VerificationService service;

    public VerificationWaitLogger(VerificationService service) {
        this.service = service;
    }

    @Override
    public void onError(@NonNull Throwable e, int attempt) {
        Log.d(EventSink.TAG, "verification wait, attempt " + attempt, e);
    }
}
