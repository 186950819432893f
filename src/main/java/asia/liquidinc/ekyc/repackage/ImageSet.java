package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

/**
 * Images of one face verification: the front image, the muscle-check image, the three flash images
 * (cyan, black, random) and the random flash colour as "#rrggbb". PhotoUploader uploads them.
 */
public class ImageSet {
    public RotatedBitmapHolder rawFrame;
    public RotatedBitmapHolder scaledFrame;
    public Bitmap frontImage;
    public Bitmap muscleImage;
    public Bitmap cyanImage;
    public Bitmap blackImage;
    public Bitmap randomImage;
    public String flashColor;
}
