/*
 * Mutable holder of a name, several bitmaps and two rotated holders, with no logic.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

public class ImageBundle {

    public String name;
    public Bitmap faceBitmap;
    public Bitmap flashBitmap;

    public RotatedBitmapHolder frontHolder;
    public RotatedBitmapHolder backHolder;

    public Bitmap frontBitmap;
    public Bitmap backBitmap;
    public Bitmap diagonalBitmap;

}
