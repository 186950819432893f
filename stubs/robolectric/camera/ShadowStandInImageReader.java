package camera;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for an image reader fed by the stand-in camera ({@link StandInCamera}): a capture session that targets
 * the reader's surface hands it frames with {@link #deliver}, which tells the reader's listener on the listener's
 * handler, as the platform does when the camera queues a buffer; acquireLatestImage/acquireNextImage then return
 * the newest frame as YUV_420_888 planes (or null when none is waiting).
 */
@Implements(ImageReader.class)
public class ShadowStandInImageReader extends ShadowImageReader {
    private static final Map<Surface, ImageReader> READERS = new WeakHashMap<>();

    @RealObject
    private ImageReader reader;
    private Bitmap waiting;
    private long waitingTime;

    /** The reader whose surface this is, or null. */
    static ImageReader readerOf(Surface surface) {
        synchronized (READERS) {
            return READERS.get(surface);
        }
    }

    @Implementation
    @Override
    protected Surface nativeGetSurface() {
        Surface surface = super.nativeGetSurface();
        synchronized (READERS) {
            READERS.put(surface, reader);
        }
        return surface;
    }

    /** A frame from the camera: kept as the newest, and the listener told on its handler. */
    void deliver(Bitmap frame) {
        synchronized (this) {
            waiting = frame;
            waitingTime = SystemClock.elapsedRealtimeNanos();
        }
        ImageReader.OnImageAvailableListener listener = ReflectionHelpers.getField(reader, "mListener");
        Handler handler = ReflectionHelpers.getField(reader, "mListenerHandler");
        if (listener == null) {
            return;
        }
        if (handler == null) {
            listener.onImageAvailable(reader);
        } else {
            handler.post(() -> listener.onImageAvailable(reader));
        }
    }

    @Implementation
    protected Image acquireLatestImage() {
        return take();
    }

    @Implementation
    protected Image acquireNextImage() {
        return take();
    }

    private synchronized Image take() {
        if (waiting == null) {
            return null;
        }
        Image image = new YuvFrame(waiting, waitingTime);
        waiting = null;
        return image;
    }
}
