package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * The vibration feedback that {@link AppPreferencesProvider} creates and the capture flows cast
 * their vibration slot to: a {@link VibrationHelper}.
 */
public class VibrationFeedback extends VibrationHelper {

    public VibrationFeedback(Context context, ResultMarker2 haptics) {
        super(context, haptics);
    }
}
