/*
 * Lazily creates one process-wide ApiClient2 on the first call and returns it afterwards; later
 * calls ignore their Context.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;

public class ServiceLocator3 {
    public static ApiClient2 instance;

    public static ApiClient2 getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient2(new Placeholder(), new BitmapHelper(context));
        }
        return instance;
    }
}
