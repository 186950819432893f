/*
 * Loads a model asset as a read-only memory map and crops bitmaps to a rectangle.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class ImageUtils {
    public static MappedByteBuffer loadModelFile(AssetManager assets, String modelFilename) throws IOException {
        try (AssetFileDescriptor fileDescriptor = assets.openFd(modelFilename);
             FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor())) {
            // Both the descriptor and the stream are closed on return. The mapped buffer stays
            // usable after its channel is closed.
            return inputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, fileDescriptor.getStartOffset(), fileDescriptor.getDeclaredLength());
        }
    }

    public static Bitmap cropBitmap(Bitmap source, Rect cropRect) {
        // Right and bottom are clamped to the source size, but left and top are not. For example,
        // a 100x80 source with rect (10,20,150,90) gives width 90 and height 60.
        return Bitmap.createBitmap(source, cropRect.left, cropRect.top, Math.min(cropRect.right, source.getWidth()) - cropRect.left, Math.min(cropRect.bottom, source.getHeight()) - cropRect.top);
    }
}
