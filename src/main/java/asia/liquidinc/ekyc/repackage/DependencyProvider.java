package asia.liquidinc.ekyc.repackage;

import android.content.Context;

public class DependencyProvider {

    public static ExpiryChecker sharedInstance;

    public static ExpiryChecker getInstance(Context context) {
        // Created once on first call; later calls ignore the context passed in.
        if (sharedInstance == null) {
            sharedInstance = new ExpiryChecker(
                    new EmptyHolder2(),
                    new ContextHolder(context));
        }
        return sharedInstance;
    }
}
