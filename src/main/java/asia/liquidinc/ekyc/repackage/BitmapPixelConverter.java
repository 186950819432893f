/*
 * Copies a Bitmap's ARGB pixels into a boxed Integer array and wraps that array, with the width
 * and height, in a BoundedIntArray.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

public class BitmapPixelConverter {

    public static BoundedIntArray toPixelArray(Bitmap bitmap) {
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        int[] imagePixelArray = new int[imageWidth * imageHeight];
        // The stride equals the width, so index y*width+x holds pixel (x, y). For example, a 4x3
        // bitmap gives 12 entries.
        bitmap.getPixels(imagePixelArray, 0, imageWidth, 0, 0, imageWidth, imageHeight);

        Integer[] pixels = new Integer[imageWidth * imageHeight];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = imagePixelArray[i];
        }
        return new BoundedIntArray(imageWidth, imageHeight, pixels);
    }
}
