/*
 * Lazily builds one process-wide StateTimer on the first call and returns that same instance
 * afterward; the context passed on later calls is ignored.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;

public class DependencyProvider {

    public static StateTimer sharedInstance;

    public static StateTimer getInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new StateTimer(
                    new EmptyHolder2(),
                    new ContextHolder(context));
        }
        return sharedInstance;
    }
}
