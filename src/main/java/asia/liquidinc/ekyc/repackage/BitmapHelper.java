/*
 * Wraps Android bitmap work behind the ImageCompressor interface. It encodes a Bitmap to JPEG
 * bytes, rotates or crops through Bitmap.createBitmap, and decodes a single byte array or a batch
 * of arrays into Bitmaps.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BitmapHelper implements ImageCompressor {
    public Context context;

    public BitmapHelper(Context context) {
        this.context = context;

        new Matrix().preScale(-1, 1);
    }

    /**
     * quality goes straight to Bitmap.compress, which takes 0 to 100, and the whole JPEG is
     * buffered in memory before it is returned.
     */
    public byte[] toJpegBytes(Bitmap input, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        input.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        return stream.toByteArray();
    }

    public Bitmap rotateBitmap(Bitmap input, int rotationAngle) {
        Matrix rotationMatrix = new Matrix();
        rotationMatrix.postRotate(rotationAngle);
        // The matrix rotates the full source area, so at 90 or 270 degrees the result has width
        // and height swapped: a 640x480 input gives 480x640.
        return Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), rotationMatrix, false);
    }

    public Bitmap cropBitmap(Bitmap inputBitmap, int startX, int startY, int croppedW, int croppedH) {
        Bitmap cropBitmap = Bitmap.createBitmap(inputBitmap, startX, startY, croppedW, croppedH, null, false);
        return cropBitmap;
    }

    public Bitmap decodeBytes(byte[] bytes) {
        Bitmap bmp = null;

        // Null or empty input returns null without calling the decoder; BitmapFactory also returns
        // null for bytes it cannot decode.
        if(bytes != null && bytes.length > 0) {
            bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        return bmp;
    }

    public List<Bitmap> decodeAllBytes(byte[][] bytes) {
        if(bytes == null) {
            return null;
        }

        List<Bitmap> output = new ArrayList<>();
        // The list keeps input order with one entry per array, and null stands in for any array
        // that failed to decode.
        for(byte[] b : bytes) {
            output.add(this.decodeBytes(b));
        }
        return output;
    }
}
