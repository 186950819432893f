package camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone's two cameras (camera2 device, capture session and image reader): what each lens sees is
 * a picture that a test or example shows with {@link #show}; while a capture session repeats its request, frames
 * made from that picture reach the session's {@link android.media.ImageReader} on the reader's handler, as
 * YUV_420_888 planes computed from the picture's pixels. The cameras are "0" (back, sensor turned 90 degrees) and
 * "1" (front, 270 degrees), each offering 1280x720 and 640x480; a picture is the upright portrait view, scaled to
 * cover the frame and turned into the sensor's orientation. Robolectric's camera shadows give the devices and
 * sessions; {@link ShadowStandInCaptureSession}, {@link ShadowStandInImageReader},
 * {@link ShadowStandInTextureView}, {@link ShadowStandInYuvToRgb} and {@link ShadowStandInAllocation} fill what
 * they lack (robolectric.properties names them).
 */
public final class StandInCamera {
    /** The size of every frame the stand-in delivers (the largest 16:9 size it offers). */
    public static final Size FRAME_SIZE = new Size(1280, 720);
    /** Milliseconds between two frames of a repeating request. */
    static final long FRAME_INTERVAL_MS = 40;

    private static final Map<Integer, Bitmap> VIEWS = new ConcurrentHashMap<>();
    private static final Map<Integer, AtomicLong> DELIVERED = new ConcurrentHashMap<>();

    private StandInCamera() {
    }

    /**
     * Registers the back and front cameras with the application's camera manager (once per run; Robolectric resets
     * the cameras between tests, so each test calls it) and forgets what the lenses saw.
     */
    public static void install() {
        Context context = RuntimeEnvironment.getApplication();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // A test that opens a second camera screen calls it again: the cameras it added stay
        if (!installed(manager)) {
            shadowOf(manager).addCamera("0", characteristics(CameraCharacteristics.LENS_FACING_BACK, 90));
            shadowOf(manager).addCamera("1", characteristics(CameraCharacteristics.LENS_FACING_FRONT, 270));
        }
        VIEWS.clear();
        DELIVERED.clear();
    }

    private static boolean installed(CameraManager manager) {
        try {
            return java.util.Arrays.asList(manager.getCameraIdList()).contains("0");
        } catch (android.hardware.camera2.CameraAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What the lens of {@code facing} ("back" or "front") sees from now on: the picture in this image file (read with
     * the JDK's ImageIO, which any graphics mode of Robolectric allows).
     */
    public static void show(String facing, File image) {
        BufferedImage decoded = read(image);
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        int[] pixels = decoded.getRGB(0, 0, width, height, null, 0, width);
        show(facing, Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }

    /**
     * What the lens of {@code facing} sees when the applicant holds the card picture {@code card} (null: no card) in
     * the card frame a screen shows over its preview, in front of a dark background; a {@code tilt} below 1 shortens
     * the card as a tilted card looks.
     */
    public static void showInFrame(String facing, View preview, View frame, File card, float tilt) {
        int width = preview.getWidth();
        int height = preview.getHeight();
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, 0xFF3C4046);
        if (card != null) {
            BufferedImage picture = read(card);
            int cardWidth = width * 94 / 100;
            int cardHeight = (int) (frame.getHeight() * 0.94f * tilt);
            int left = width * 3 / 100;
            int top = frame.getTop() + (frame.getHeight() - cardHeight) / 2;
            for (int y = 0; y < cardHeight; y++) {
                for (int x = 0; x < cardWidth; x++) {
                    pixels[(top + y) * width + left + x] = picture.getRGB(x * picture.getWidth() / cardWidth,
                            y * picture.getHeight() / cardHeight);
                }
            }
        }
        show(facing, Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }

    private static BufferedImage read(File image) {
        BufferedImage decoded;
        try {
            decoded = ImageIO.read(image);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read " + image, e);
        }
        if (decoded == null) {
            throw new IllegalArgumentException("not an image: " + image);
        }
        return decoded;
    }

    /** What the lens of {@code facing} ("back" or "front") sees from now on; null: it sees nothing, no frame comes. */
    public static void show(String facing, Bitmap picture) {
        int lens = lens(facing);
        if (picture == null) {
            VIEWS.remove(lens);
        } else {
            VIEWS.put(lens, picture.copy(Bitmap.Config.ARGB_8888, false));
        }
    }

    /** How many frames the camera of {@code facing} has handed to an image reader so far. */
    public static long framesDelivered(String facing) {
        AtomicLong count = DELIVERED.get(lens(facing));
        return count == null ? 0 : count.get();
    }

    static int lens(String facing) {
        switch (facing) {
            case "back":
                return CameraCharacteristics.LENS_FACING_BACK;
            case "front":
                return CameraCharacteristics.LENS_FACING_FRONT;
            default:
                throw new IllegalArgumentException("facing is \"back\" or \"front\": " + facing);
        }
    }

    static int sensorOrientation(int lens) {
        return lens == CameraCharacteristics.LENS_FACING_FRONT ? 270 : 90;
    }

    static void countFrame(int lens) {
        DELIVERED.computeIfAbsent(lens, k -> new AtomicLong()).incrementAndGet();
    }

    /**
     * The sensor's frame of what the lens sees now, width x height in sensor orientation, or null while it sees
     * nothing. The picture is scaled to cover the upright (portrait) view and turned back by the sensor
     * orientation, so that the screen's own turn by the sensor orientation makes it upright again.
     */
    static Bitmap sensorFrame(int lens, int width, int height) {
        Bitmap picture = VIEWS.get(lens);
        if (picture == null) {
            return null;
        }
        int orientation = sensorOrientation(lens);
        boolean turned = orientation % 180 != 0;
        int uprightWidth = turned ? height : width;
        int uprightHeight = turned ? width : height;
        int pictureWidth = picture.getWidth();
        int pictureHeight = picture.getHeight();
        int[] source = new int[pictureWidth * pictureHeight];
        picture.getPixels(source, 0, pictureWidth, 0, 0, pictureWidth, pictureHeight);
        float scale = Math.max(uprightWidth / (float) pictureWidth, uprightHeight / (float) pictureHeight);
        int[] frame = new int[width * height];
        // Pixel by pixel (nearest neighbour), so that it also works where Robolectric's canvas draws nothing.
        for (int sy = 0; sy < height; sy++) {
            for (int sx = 0; sx < width; sx++) {
                int ux;
                int uy;
                switch (orientation) {
                    case 90:
                        ux = height - 1 - sy;
                        uy = sx;
                        break;
                    case 180:
                        ux = width - 1 - sx;
                        uy = height - 1 - sy;
                        break;
                    case 270:
                        ux = sy;
                        uy = width - 1 - sx;
                        break;
                    default:
                        ux = sx;
                        uy = sy;
                }
                int px = (int) ((ux - uprightWidth / 2f) / scale + pictureWidth / 2f);
                int py = (int) ((uy - uprightHeight / 2f) / scale + pictureHeight / 2f);
                px = Math.max(0, Math.min(pictureWidth - 1, px));
                py = Math.max(0, Math.min(pictureHeight - 1, py));
                frame[sy * width + sx] = source[py * pictureWidth + px];
            }
        }
        return Bitmap.createBitmap(frame, width, height, Bitmap.Config.ARGB_8888);
    }

    private static CameraCharacteristics characteristics(int lensFacing, int orientation) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, lensFacing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, FRAME_SIZE)
                .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480))
                .addOutputSize(ImageFormat.PRIVATE, FRAME_SIZE)
                .addOutputSize(ImageFormat.PRIVATE, new Size(640, 480))
                .build());
        return characteristics;
    }

    /** The texture a stand-in preview hands out (not drawn to). */
    static SurfaceTexture newSurfaceTexture() {
        return new SurfaceTexture(false);
    }
}
