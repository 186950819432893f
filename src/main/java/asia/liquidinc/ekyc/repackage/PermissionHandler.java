/*
 * Maps integer permission-result codes to camera errors and forwards each one to the document flow
 * listener.
 */
package asia.liquidinc.ekyc.repackage;

public class PermissionHandler {
    public DocumentFlow listener;

    public PermissionHandler(DocumentFlow listener) {
        this.listener = listener;
    }

    public void onPermissionResult(int result) {
        // Only codes 1, 4, 5 and 6 report an error; any other value, including 0, is ignored
        // without a callback.
        switch (result) {
            case 1:
                listener.handleCameraError(CameraError.CAMERA_PERMISSION_ALREADY_REFUSED);
                break;
            case 4:
                listener.handleCameraError(CameraError.UNEXPECTED);
                break;
            case 5:
                listener.handleCameraError(CameraError.CAMERA_PERMISSION_REFUSED_NOW);
                break;
            case 6:
                listener.handleCameraError(CameraError.UNSUPPORTED_DEVICE);
        }
    }
}
