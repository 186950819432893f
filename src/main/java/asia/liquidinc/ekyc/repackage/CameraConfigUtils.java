/*
 * Helpers for choosing camera settings: one tells whether a value is in an allowed list (a null
 * list allows nothing), the other collects sizes with a target height-to-width ratio and height
 * under 1080.
 */
package asia.liquidinc.ekyc.repackage;

import android.util.Size;

import java.util.List;

public class CameraConfigUtils {
    public static boolean containsInt(int[] allowedValues, int value) {
        if (allowedValues == null) {
            return false;
        }

        for (int allowedValue: allowedValues) {
            if (allowedValue == value) {
                return true;
            }
        }
        return false;
    }

    public static void addIfMatchesAspect(Size ratio, List<Size> sizes, float targetRatio) {
        int width = ratio.getWidth();
        int height = ratio.getHeight();

        // The ratio must match exactly as a float. For example, 1280x720 gives 0.5625 and is added
        // for a target of 0.5625, while 1920x1080 fails the height test.
        if (targetRatio == (float) height / (float) width && height < 1080) {
            sizes.add(ratio);
        }
    }
}
