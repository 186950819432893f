/*
 * Lazily creates one shared TimerState from the first context passed in; later calls return that
 * instance and ignore their own context argument.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;

public class ServiceProvider {
    public static TimerState instance;

    public static TimerState getInstance(Context context) {
        TimerState timerState = instance;
        if (timerState == null) {
            instance = new TimerState(new EmptyHolder2(), new ContextHolder(context));
        }
        return instance;
    }
}
