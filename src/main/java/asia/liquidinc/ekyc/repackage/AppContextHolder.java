package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Holds the application context for the terms-of-use request builder.
 */
public class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
