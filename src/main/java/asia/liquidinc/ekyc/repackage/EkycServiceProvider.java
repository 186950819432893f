package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Holds the SDK-wide {@link EventSink}. The first call creates it; later calls return the same
 * instance and ignore their context.
 */
public class EkycServiceProvider {

    public static EventSink instance;

    /**
     * @param context any context, or null (then no app UUID is attached to the log entries)
     */
    public static synchronized EventSink getInstance(Context context) {
        if (instance == null) {
            Context appContext = context == null ? null : context.getApplicationContext();
            instance = new EventSink(appContext, new DeviceInfoJsonBuilder(), EngineHolder.getInstance());
        }
        return instance;
    }
}
