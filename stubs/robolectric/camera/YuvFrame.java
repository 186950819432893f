package camera;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Stand-in for a camera frame in an image reader: a YUV_420_888 image whose three planes are computed from a
 * bitmap with the BT.601 full-range formulas (Y at full size; U and V at half size, as separate planes, pixel
 * stride 1).
 */
final class YuvFrame extends Image {
    private final int width;
    private final int height;
    private final long timestamp;
    private final Plane[] planes;

    YuvFrame(Bitmap frame, long timestamp) {
        this.width = frame.getWidth();
        this.height = frame.getHeight();
        this.timestamp = timestamp;
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] y = new byte[width * height];
        int chromaWidth = width / 2;
        byte[] u = new byte[chromaWidth * (height / 2)];
        byte[] v = new byte[u.length];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pixel = argb[row * width + col];
                int r = (pixel >> 16) & 0xFF;
                int g = (pixel >> 8) & 0xFF;
                int b = pixel & 0xFF;
                y[row * width + col] = clamp(0.299 * r + 0.587 * g + 0.114 * b);
                if (row % 2 == 0 && col % 2 == 0 && row / 2 < height / 2 && col / 2 < chromaWidth) {
                    int index = (row / 2) * chromaWidth + col / 2;
                    u[index] = clamp(128 - 0.168736 * r - 0.331264 * g + 0.5 * b);
                    v[index] = clamp(128 + 0.5 * r - 0.418688 * g - 0.081312 * b);
                }
            }
        }
        planes = new Plane[] {new BytePlane(y, width), new BytePlane(u, chromaWidth), new BytePlane(v, chromaWidth)};
    }

    private static byte clamp(double value) {
        return (byte) Math.max(0, Math.min(255, (int) Math.round(value)));
    }

    @Override
    public int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int getTransform() {
        // The frame is in the sensor's orientation, untransformed.
        return 0;
    }

    @Override
    public int getScalingMode() {
        // Scale to window, the camera's default.
        return 1;
    }

    @Override
    public Plane[] getPlanes() {
        return planes;
    }

    @Override
    public void close() {
        // The planes are plain arrays; nothing to hand back to a buffer queue.
    }

    /** One plane of the frame over a byte array. */
    private static final class BytePlane extends Plane {
        private final byte[] bytes;
        private final int rowStride;

        BytePlane(byte[] bytes, int rowStride) {
            this.bytes = bytes;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(bytes);
        }
    }
}
