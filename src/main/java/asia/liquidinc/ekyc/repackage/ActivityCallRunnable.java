/*
 * Defers ContextAction.show on a fixed Activity until this Runnable is run, so the call can be
 * posted to a handler or executor.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

public class ActivityCallRunnable implements Runnable {

    public final ContextAction action;
    public final Activity activity;

    public ActivityCallRunnable(ContextAction action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        action.show(activity);
    }
}
