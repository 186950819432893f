package asia.liquidinc.ekyc.repackage;

import android.content.Context;

public class ServiceLocator3 {
    public static BitmapProcessor instance;

    /**
     * The first call creates the instance; later calls ignore the context and return that same
     * instance.
     */
    public static BitmapProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapProcessor(new Placeholder(), new BitmapHelper(context));
        }
        return instance;
    }
}
