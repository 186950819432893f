package asia.liquidinc.ekyc.repackage;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A UI action that needs only a context, such as fading a guide message or a toast in and out;
 * ActivityCallRunnable runs it on the UI thread with the activity.
 */
public interface ContextAction {
    void show(@NonNull Context context);
}
