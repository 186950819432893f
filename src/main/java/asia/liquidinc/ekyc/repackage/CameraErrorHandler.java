/*
 * Turns an integer camera error type into a CameraError and passes it to the SessionController
 * through reportCameraError.
 */
package asia.liquidinc.ekyc.repackage;

public class CameraErrorHandler {

    public SessionController view;

    public CameraErrorHandler(final SessionController view) {
        this.view = view;
    }

    public void onCameraError(int errorType) {
        // Only types 1, 4, 5 and 6 are reported. Any other value falls through the switch, and the
        // view receives nothing.
        switch (errorType) {
            case 4:
                view.reportCameraError(CameraError.UNEXPECTED);
                break;
            case 6:
                view.reportCameraError(CameraError.UNSUPPORTED_DEVICE);
                break;
            case 1:
                // カメラへのリソースアクセス権限が拒否済み
                view.reportCameraError(CameraError.CAMERA_PERMISSION_ALREADY_REFUSED);
                break;
            case 5:
                // カメラリソースへのアクセス権限をユーザが拒否
                view.reportCameraError(CameraError.CAMERA_PERMISSION_REFUSED_NOW);
                break;
        }
    }
}
