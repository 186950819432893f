package asia.liquidinc.ekyc.repackage;

import android.content.Context;

public class ServiceProvider {
    public static ToastTimer instance;

    /**
     * Creates one shared ToastTimer on first call; later calls ignore the context and return that
     * instance.
     */
    public static ToastTimer getInstance(Context context) {
        ToastTimer timerState = instance;
        if (timerState == null) {
            instance = new ToastTimer(new EmptyHolder2(), new ContextHolder(context));
        }
        return instance;
    }
}
