package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Runs UI work of a fragment on the main thread: a {@link FragmentAttachHook} gets the host
 * activity and its fragment manager, and runs only while the fragment is attached; a plain
 * Runnable is posted to the main looper whatever the fragment's state.
 */
public final class FragmentUiUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FragmentUiUtils() {
    }

    /**
     * Runs the hook on the UI thread of the host activity. Nothing happens when the fragment is not
     * attached (no activity, or the activity is not an AppCompatActivity).
     */
    public static void runOnUiIfAttached(@NonNull Fragment fragment, @NonNull FragmentAttachHook hook) {
        Activity activity = fragment.getActivity();
        if (!fragment.isAdded() || !(activity instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity host = (AppCompatActivity) activity;
        host.runOnUiThread(new DialogRunnable(hook, host, host.getSupportFragmentManager()));
    }

    /**
     * Runs the hook after delayMillis on the main thread. Attachment is checked when it runs, so a
     * fragment detached in the meantime gets nothing.
     */
    public static void runDelayedOnUi(@NonNull final Fragment fragment, @NonNull final FragmentAttachHook hook,
                                      long delayMillis) {
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiIfAttached(fragment, hook);
            }
        }, delayMillis);
    }

    /**
     * Posts the runnable to the main looper after delayMillis; it runs even if the fragment has been
     * detached by then (a delay of 0 runs it after the tasks already queued).
     */
    public static void postDelayedRunnable(@NonNull Fragment fragment, @NonNull Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
