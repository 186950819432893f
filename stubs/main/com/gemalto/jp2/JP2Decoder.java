/*
 * Stand-in for the JPEG 2000 decoder of the jp2-android library (com.gemalto.jp2), which is not served here.
 * It hands the decoding on to the JPEG 2000 ImageIO reader of com.github.jai-imageio:jai-imageio-jpeg2000 and
 * turns the decoded image into an android.graphics.Bitmap. Only the members the project calls are present:
 * the byte-array constructor and decode().
 */
package com.gemalto.jp2;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Decodes one JPEG 2000 image (JP2 file or raw codestream) held in memory.
 */
public class JP2Decoder {

    private final byte[] data;

    public JP2Decoder(byte[] data) {
        this.data = data;
    }

    /**
     * Decodes the image into an ARGB_8888 bitmap. Returns null when the data is missing or is not a
     * JPEG 2000 image, as the library does.
     */
    public Bitmap decode() {
        if (data == null || data.length == 0) {
            return null;
        }
        BufferedImage image;
        try {
            image = read(data);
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

    private static BufferedImage read(byte[] bytes) throws IOException {
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("jpeg2000");
        if (!readers.hasNext()) {
            throw new IOException("no JPEG 2000 reader on the class path");
        }
        ImageReader reader = readers.next();
        try (ImageInputStream input = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            reader.setInput(input, true, true);
            return reader.read(0);
        } finally {
            reader.dispose();
        }
    }
}
