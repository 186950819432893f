package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

/**
 * Runs a context action on the UI thread with the activity as its context, unless the activity is
 * already finishing or destroyed by then.
 */
public class GuardedUiTask implements Runnable {
    public final ContextAction action;
    public final Activity activity;

    public GuardedUiTask(ContextAction action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        action.show(activity);
    }
}
