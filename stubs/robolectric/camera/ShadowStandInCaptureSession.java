package camera;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.media.ImageReader;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a capture session of the stand-in camera ({@link StandInCamera}): a repeating request sends, every
 * {@link StandInCamera#FRAME_INTERVAL_MS} ms on a thread of its own, the lens's current picture to each image
 * reader among the request's targets (the preview texture gets nothing), until the request is replaced or the
 * session is closed. No frame is sent while the lens sees nothing.
 */
@Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
public class ShadowStandInCaptureSession extends ShadowCameraCaptureSessionImpl {
    @RealObject
    private CameraCaptureSessionImpl session;
    private Thread repeating;

    @Implementation
    @Override
    protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback,
            Handler handler) {
        stopRepeating();
        List<ImageReader> readers = new ArrayList<>();
        for (Surface target : request.getTargets()) {
            ImageReader reader = ShadowStandInImageReader.readerOf(target);
            if (reader != null) {
                readers.add(reader);
            }
        }
        Object device = ReflectionHelpers.getField(session, "mDeviceImpl");
        int lens = ((ShadowStandInCameraDevice) Shadow.extract(device)).lens;
        Thread thread = new Thread(() -> sendFrames(lens, readers), "stand-in camera " + lens);
        thread.setDaemon(true);
        synchronized (this) {
            repeating = thread;
        }
        thread.start();
        return 1;
    }

    @Implementation
    @Override
    protected void close() {
        stopRepeating();
        super.close();
    }

    private synchronized void stopRepeating() {
        if (repeating != null) {
            repeating.interrupt();
            repeating = null;
        }
    }

    private void sendFrames(int lens, List<ImageReader> readers) {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                for (ImageReader reader : readers) {
                    Bitmap frame = StandInCamera.sensorFrame(lens, reader.getWidth(), reader.getHeight());
                    if (frame != null) {
                        ((ShadowStandInImageReader) Shadow.extract(reader)).deliver(frame);
                        StandInCamera.countFrame(lens);
                    }
                }
                Thread.sleep(StandInCamera.FRAME_INTERVAL_MS);
            }
        } catch (InterruptedException e) {
            // The request was replaced or the session closed.
        } catch (IllegalStateException e) {
            // The reader's looper has quit (its thread ended): no one takes frames any more.
        }
    }
}
