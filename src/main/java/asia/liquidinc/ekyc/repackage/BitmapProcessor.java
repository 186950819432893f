/*
 * Turns camera frames into bitmaps and reshapes them: it converts YUV bytes to ARGB, crops to a
 * scaled bounding box, scales by a factor or to a target width, and rotates by quarter turns. Each
 * holder pairs a bitmap with a rotation. That rotation passes from input to output unchanged,
 * except in retain, which applies it to the pixels. Cropping, rotating and the RenderScript
 * context all go through the compressor, which must be a BitmapHelper because every use casts it
 * to one.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

/**
 * Each operation returns one of three reused holders. crop fills rotatedHolder, scale and the
 * width-based resize both fill scaledHolder, and yuvToRgb fills yuvHolder. A result is replaced by
 * the next call that uses the same holder.
 */
public class BitmapProcessor {
    public RotatedBitmapHolder yuvHolder = new RotatedBitmapHolder();
    public RotatedBitmapHolder scaledHolder = new RotatedBitmapHolder();
    public RotatedBitmapHolder rotatedHolder = new RotatedBitmapHolder();
    /**
     * Scratch objects that resize reuses to rotate the target size, so it allocates nothing for
     * them on each call.
     */
    public final Matrix rotationMatrix = new Matrix();
    public final RectF rotatedBounds = new RectF();

    public ImageCompressor compressor;

    /**
     * The placeholder argument is not kept.
     */
    public BitmapProcessor(Placeholder placeholder, ImageCompressor compressor) {
        this.compressor = compressor;
    }

    /**
     * The factor maps box coordinates into the bitmap's pixels. Width and height are clamped so
     * the crop ends inside the bitmap, while x and y are used as scaled.
     */
    public RotatedBitmapHolder crop(RotatedBitmapHolder bitmapHolder, float factor, BoundingBox boundingBox) {
        int x = (int) (boundingBox.left * factor);
        int y = (int) (boundingBox.top * factor);

        int width = (int) (boundingBox.width * factor);

        if (width > bitmapHolder.bitmap.getWidth()) {
            width = bitmapHolder.bitmap.getWidth();
        }

        // Example: a bitmap 100 wide, a box with left 40 and width 80, factor 1. Then x=40 and
        // width 80 passes the first check, but 40+80 > 100, so width becomes 60.
        if ((x + width) > bitmapHolder.bitmap.getWidth()) {
            width = bitmapHolder.bitmap.getWidth() - x;
        }

        int height = (int) (boundingBox.height * factor);

        if (height > bitmapHolder.bitmap.getHeight()) {
            height = bitmapHolder.bitmap.getHeight();
        }

        if ((y + height) > bitmapHolder.bitmap.getHeight()) {
            height = bitmapHolder.bitmap.getHeight() - y;
        }

        Bitmap result = ((BitmapHelper) compressor).cropBitmap(bitmapHolder.bitmap, x, y, width, height);
        rotatedHolder.setBitmap(result, bitmapHolder.rotation);

        return rotatedHolder;
    }

    /**
     * Bakes the rotation into the pixels and records 0, so later steps see an upright bitmap and
     * don't rotate it again. Holders already at 0 are left as they are.
     */
    public void retain(RotatedBitmapHolder holder) {
        if (holder.rotation != 0) {
            holder.setBitmap(this.rotate(holder.bitmap, holder.rotation), 0);
        }

    }

    /**
     * Both sides are multiplied by factor and truncated to int; for example, 640x480 at 0.5 gives
     * 320x240.
     */
    public RotatedBitmapHolder scale(RotatedBitmapHolder bitmapHolder, float factor) {
        int width = bitmapHolder.bitmap.getWidth();
        int height = bitmapHolder.bitmap.getHeight();
        Bitmap result = Bitmap.createScaledBitmap(bitmapHolder.bitmap, (int) (width * factor), (int) (height * factor), true);
        scaledHolder.setBitmap(result, bitmapHolder.rotation);

        return scaledHolder;
    }

    public RotatedBitmapHolder resize(RotatedBitmapHolder bitmapHolder, int width) {
        int oldWidth = bitmapHolder.getWidth();
        int oldHeight = bitmapHolder.getHeight();

        int newWidth = width;
        // Keeps the aspect ratio: going from 640x480 to width 320 gives 320/640*480 = 240.
        int newHeight = (int) (width / (1.0f * oldWidth) * oldHeight);

        rotatedBounds.set(0, 0, newWidth, newHeight);
        // Rotating the target box back by the holder's rotation swaps its sides for quarter turns.
        // So 320x240 with rotation 90 maps to a 240x320 box, and the bitmap is scaled in its
        // stored orientation.
        rotationMatrix.setRotate(-bitmapHolder.rotation);
        rotationMatrix.mapRect(rotatedBounds);

        int resultWidth = (int) rotatedBounds.width();
        int resultHeight = (int) rotatedBounds.height();
        Bitmap result = Bitmap.createScaledBitmap(bitmapHolder.bitmap, resultWidth, resultHeight, true);
        scaledHolder.setBitmap(result, bitmapHolder.rotation);

        return scaledHolder;
    }

    public RotatedBitmapHolder yuvToRgb(ByteCursor cursor) {
        byte[] data;
        int width;
        int height;
        // The array is cloned while the cursor's monitor is held, so the conversion works on a
        // snapshot that later writes to cursor.data cannot alter.
        synchronized (cursor) {
            data = cursor.data.clone();
            width = cursor.width;
            height = cursor.height;
        }

        // Converts the YUV frame to an ARGB bitmap with RenderScript.
        RenderScript script = RenderScript.create(((BitmapHelper) compressor).context);
        ScriptIntrinsicYuvToRGB yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(script, Element.U8_4(script));
        // The input is a flat byte buffer holding the whole frame. The output is a width-by-height
        // RGBA grid that matches the ARGB_8888 bitmap it is copied into.
        Allocation input = Allocation.createTyped(script,
                new Type.Builder(script, Element.U8(script)).setX(data.length).create(), 1);
        Allocation output = Allocation.createTyped(script,
                new Type.Builder(script, Element.RGBA_8888(script)).setX(width).setY(height).create(), 1);
        input.copyFrom(data);
        yuvToRgbScript.setInput(input);
        yuvToRgbScript.forEach(output);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.copyTo(result);
        // A new RenderScript context is created on each call, and all four objects are destroyed
        // once the pixels are in the bitmap.
        input.destroy();
        output.destroy();
        yuvToRgbScript.destroy();
        script.destroy();

        yuvHolder.setBitmap(result, cursor.rotation);

        return yuvHolder;
    }

    /**
     * Only 90 and 270 produce a new bitmap; any other angle, including 0 and 180, returns the same
     * instance.
     */
    public final Bitmap rotate(Bitmap image, int angle) {
        Bitmap result;

        if (angle == 90) {
            result = ((BitmapHelper) compressor).rotateBitmap(image, 90);
        } else if (angle == 270) {
            result = ((BitmapHelper) compressor).rotateBitmap(image, 270);
        } else {
            result = image;
        }

        return result;
    }
}
