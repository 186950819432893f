package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Process-wide {@link VibrationHelper} of the chip capture screen (the feedback on a successful
 * back-side capture), created on first use with the application context.
 */
public class AppPreferencesProvider {
    public static VibrationHelper instance;

    public static synchronized VibrationHelper get(Context context) {
        if (instance == null) {
            // No haptics settings object is used on this screen.
            instance = new VibrationFeedback(context.getApplicationContext(), null);
        }
        return instance;
    }
}
