/*
 * Stand-in for the TIFF decoder of the Android TiffBitmapFactory library (org.beyka.tiffbitmapfactory), which is
 * not served here. It hands the decoding on to the JDK's own TIFF ImageIO reader and returns the image as an
 * android.graphics.Bitmap. Only the member the project calls is present: decodePath(String).
 */
package org.beyka.tiffbitmapfactory;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Decodes TIFF files into bitmaps.
 */
public class TiffBitmapFactory {

    private TiffBitmapFactory() {
    }

    /**
     * Decodes the first page of the TIFF file at {@code path} into an ARGB_8888 bitmap. Returns null
     * when the file is missing or cannot be decoded, as the library does.
     */
    public static Bitmap decodePath(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        BufferedImage image;
        try {
            image = read(file);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static BufferedImage read(File file) throws IOException {
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("tiff");
        if (!readers.hasNext()) {
            throw new IOException("no TIFF reader in this JDK");
        }
        ImageReader reader = readers.next();
        try (ImageInputStream input = ImageIO.createImageInputStream(file)) {
            reader.setInput(input, true, true);
            return reader.read(0);
        } finally {
            reader.dispose();
        }
    }
}
