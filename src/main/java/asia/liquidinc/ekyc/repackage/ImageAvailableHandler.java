package asia.liquidinc.ekyc.repackage;

import android.media.Image;
import android.media.ImageReader;

import java.nio.ByteBuffer;

/**
 * Receives the YUV_420_888 frames of a {@link Camera2Controller}'s reader on the capture thread,
 * packs each one as NV21 into the controller's frame cursor and hands it to the controller's frame
 * callback. A frame that arrives while the presenter is still busy with the previous one (the
 * controller's running flag) or after the camera closed is dropped.
 */
public class ImageAvailableHandler implements ImageReader.OnImageAvailableListener {
    public final Camera2Controller controller;
    public final CameraFacing facing;

    public ImageAvailableHandler(Camera2Controller controller, CameraFacing facing) {
        this.controller = controller;
        this.facing = facing;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        ByteCursor cursor = controller.frameLock;
        try {
            synchronized (controller) {
                if (controller.running || controller.closed) {
                    return;
                }
            }
            int width = image.getWidth();
            int height = image.getHeight();
            // Written under the cursor's lock, which BitmapProcessor.yuvToRgb takes to copy it.
            synchronized (cursor) {
                int size = width * height * 3 / 2;
                if (controller.frameBuffer1 == null || controller.frameBuffer1.length != size) {
                    controller.frameBuffer1 = new byte[size];
                }
                toNv21(image, controller.frameBuffer1);
                cursor.data = controller.frameBuffer1;
                cursor.offset = 0;
                cursor.length = size;
                cursor.width = width;
                cursor.height = height;
                // The screen is portrait, so the sensor orientation is the clockwise turn that
                // makes the frame upright for either facing.
                cursor.rotation = controller.sensorOrientation;
            }
        } finally {
            image.close();
        }
        controller.errorListener.onResult(cursor);
    }

    /**
     * Copies the Y plane, then the chroma planes interleaved as V, U (NV21), honouring each
     * plane's row and pixel strides.
     */
    static void toNv21(Image image, byte[] out) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        int pos = 0;
        ByteBuffer y = planes[0].getBuffer();
        int yRowStride = planes[0].getRowStride();
        int yPixelStride = planes[0].getPixelStride();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                out[pos++] = y.get(row * yRowStride + col * yPixelStride);
            }
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int uvRowStride = planes[1].getRowStride();
        int uvPixelStride = planes[1].getPixelStride();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int index = row * uvRowStride + col * uvPixelStride;
                out[pos++] = v.get(index);
                out[pos++] = u.get(index);
            }
        }
    }
}
