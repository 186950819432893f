package asia.liquidinc.ekyc.repackage;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Which camera to open. The code is the camera2 LENS_FACING value the camera id is matched
 * against.
 */
public enum CameraFacing {
    FRONT(CameraCharacteristics.LENS_FACING_FRONT),
    BACK(CameraCharacteristics.LENS_FACING_BACK);

    public final int code;

    CameraFacing(int code) {
        this.code = code;
    }
}
