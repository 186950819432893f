package camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.impl.CameraDeviceImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for an opened camera device ({@link StandInCamera}): Robolectric's device, which also keeps which lens
 * it was opened on, so that its sessions know whose picture to send.
 */
@Implements(value = CameraDeviceImpl.class, isInAndroidSdk = false)
public class ShadowStandInCameraDevice extends ShadowCameraDeviceImpl {
    @RealObject
    private CameraDeviceImpl device;
    int lens = CameraCharacteristics.LENS_FACING_BACK;

    @Implementation
    @Override
    protected void __constructor__(String cameraId, CameraDevice.StateCallback callback, Executor executor,
            CameraCharacteristics characteristics, CameraManager manager, int targetSdkVersion, Context context,
            CameraDevice.CameraDeviceSetup setup) {
        super.__constructor__(cameraId, callback, executor, characteristics, manager, targetSdkVersion, context, setup);
        keepLens(cameraId, callback, characteristics);
    }

    @Implementation
    @Override
    protected void __constructor__(String cameraId, CameraDevice.StateCallback callback, Executor executor,
            CameraCharacteristics characteristics, CameraManager manager, int targetSdkVersion, Context context,
            CameraDevice.CameraDeviceSetup setup, boolean unused) {
        super.__constructor__(cameraId, callback, executor, characteristics, manager, targetSdkVersion, context, setup,
                unused);
        keepLens(cameraId, callback, characteristics);
    }

    /** A null handler means the calling thread's looper, as on the platform (Robolectric's shadow needs one). */
    @Implementation
    @Override
    protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback,
            Handler handler) throws CameraAccessException {
        super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
    }

    private void keepLens(String cameraId, CameraDevice.StateCallback callback, CameraCharacteristics characteristics) {
        // The device's own constructor, which Robolectric's shadow skips, keeps the camera id (a capture request
        // is built for it), the task that tells the callback the device closed (close runs it) and makes the
        // closing flag that its close and Robolectric's reset set.
        ReflectionHelpers.setField(device, "mCameraId", cameraId);
        ReflectionHelpers.setField(device, "mCallOnClosed", (Runnable) () -> callback.onClosed(device));
        if (ReflectionHelpers.getField(device, "mClosing") == null) {
            ReflectionHelpers.setField(device, "mClosing", new AtomicBoolean());
        }
        Integer facing = characteristics == null ? null : characteristics.get(CameraCharacteristics.LENS_FACING);
        if (facing != null) {
            lens = facing;
        }
    }
}
