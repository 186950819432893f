package asia.liquidinc.ekyc.repackage;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Logs each failed check of the face verification state before the retrying task tries again.
 */
public class ErrorLogObserver implements ErrorCallback {
    public final PhotoUploader uploader;

    public ErrorLogObserver(PhotoUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onError(@NonNull Throwable e, int errorMessage) {
        Log.w(EventSink.TAG, "face verification check failed (" + errorMessage + ")", e);
    }
}
