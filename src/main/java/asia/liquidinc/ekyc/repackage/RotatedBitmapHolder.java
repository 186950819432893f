package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public class RotatedBitmapHolder {

    public final Matrix matrix = new Matrix();
    public final RectF bounds = new RectF();

    public Bitmap bitmap;
    public int rotation;
    public boolean dirty;

    /**
     * Sets the bitmap and update its rotation.
     */
    public void setBitmap(Bitmap bitmap, int rotation) {
        int oldWidth = this.bitmap != null ? this.bitmap.getWidth() : 0;
        int oldHeight = this.bitmap != null ? this.bitmap.getHeight() : 0;
        int oldRotation = this.rotation;
        int newWidth = bitmap != null ? bitmap.getWidth() : 0;
        int newHeight = bitmap != null ? bitmap.getHeight() : 0;
        // Bounds are cached; a bitmap of the same size and rotation keeps the cached bounds, or
        // leaves them to be updated when an earlier change has not been read yet.
        dirty = dirty || (oldWidth != newWidth) || (oldHeight != newHeight) || (oldRotation != rotation);
        this.bitmap = bitmap;
        this.rotation = rotation;
    }

    /**
     * Gets the height of the rotated bitmap.
     */
    public int getHeight() {
        updateBounds();
        // Fractional bounds are truncated by the int cast.
        return (int) bounds.height();
    }

    /**
     * Gets the width of the rotated bitmap.
     */
    public int getWidth() {
        updateBounds();
        return (int) bounds.width();
    }

    /**
     * Checks whether the bitmap holder contains bitmap.
     */
    public boolean isEmpty() {
        return bitmap == null;
    }

    /**
     * Rotates the bitmap rectangle and keeps its axis-aligned bounding box: 400x300 at 90 gives
     * 300x400, and 100x100 at 45 gives about 141x141.
     */
    public final void updateBounds() {
        if (!dirty) {
            return;
        }

        dirty = false;
        int width = bitmap != null ? bitmap.getWidth() : 0;
        int height = bitmap != null ? bitmap.getHeight() : 0;
        bounds.set(0, 0, width, height);
        matrix.setRotate(rotation);
        matrix.mapRect(bounds);
    }
}
