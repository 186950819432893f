package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

/**
 * The UI-thread runnable the capture presenters post a screen action with: an
 * {@link ActivityCallRunnable}.
 */
public class ActivityRunnable extends ActivityCallRunnable {

    public ActivityRunnable(ContextAction action, Activity activity) {
        super(action, activity);
    }
}
