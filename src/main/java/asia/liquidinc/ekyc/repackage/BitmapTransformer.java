package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

/**
 * Preprocessing step applied to a cropped card image before its grayscale quality metrics are
 * computed (see {@link CardImageChecker}).
 */
public interface BitmapTransformer {
    /** Returns the transformed image; the input is not modified. */
    Bitmap apply(Bitmap input);
}
