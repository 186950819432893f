package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.graphics.SurfaceTexture;

/**
 * The camera controller's calls as the chip capture screen makes them on its
 * {@link CameraController}; {@link Camera2Controller} is the implementation.
 */
public interface CameraControllerImpl extends CameraController {
    void openCamera(Context context, CameraFacing facing);

    void restartCamera(Context context, CameraFacing facing);

    void startPreview(SurfaceTexture surfaceTexture) throws PreviewException;

    void closeCamera();
}
