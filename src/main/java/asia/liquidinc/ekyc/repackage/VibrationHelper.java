/*
 * Triggers one 200 ms vibration through the system Vibrator, which is fetched once at
 * construction, and chooses the call by platform version.
 */
package asia.liquidinc.ekyc.repackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrationHelper implements Contract {
    public Vibrator vibrator;
    public ResultMarker2 haptics;

    public VibrationHelper(Context context, ResultMarker2 haptics) {
        this.haptics = haptics;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @SuppressLint("NewApi")
    public void vibrate() {
        // API 26 and later use a one-shot VibrationEffect at default amplitude; earlier versions
        // use the duration-only vibrate call with the same 200 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final VibrationEffect vibrationEffect = VibrationEffect.createOneShot(200,
                    VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(vibrationEffect);
        } else {
            vibrator.vibrate(200);
        }
    }
}
