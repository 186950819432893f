package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

/**
 * Quality-check preprocessing of the card screen: gives the cropped card image as a separate
 * ARGB_8888 bitmap, the pixel layout the grayscale metrics read, leaving the crop untouched.
 */
public class CardImageTransformer implements BitmapTransformer {
    @Override
    public Bitmap apply(Bitmap input) {
        return input.copy(Bitmap.Config.ARGB_8888, false);
    }
}
