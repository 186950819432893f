/*
 * Turns an integer camera-permission status into a ChipErrorType and reports it to the presenter
 * through onStateChanged. Statuses 1, 4, 5 and 6 map to already-refused, unexpected, refused-now
 * and unsupported-device.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * カメラのパーミッションのハンドリングクラス
 */
public class CameraPermissionHandler {

    public FaceCapturePresenter controller;

    public CameraPermissionHandler(FaceCapturePresenter controller) {
        this.controller = controller;
    }

    /**
     * カメラのパーミッションに対して対応する処理
     */
    public void onPermissionResult(int status) {
        switch (status) {
            // 以前既に拒否されている
            case 1:
                controller.onStateChanged(ChipErrorType.CAMERA_PERMISSION_ALREADY_REFUSED);
                break;
            case 4:
                controller.onStateChanged(ChipErrorType.UNEXPECTED);
                break;
            // 拒否された（一度ダイアログがでたあとに拒否）
            case 5:
                controller.onStateChanged(ChipErrorType.CAMERA_PERMISSION_REFUSED_NOW);
                break;
            case 6:
                controller.onStateChanged(ChipErrorType.UNSUPPORTED_DEVICE);
                break;
            // Any other status, such as 0 or 2, leaves the presenter untouched.
            default:
                break;
        }
    }

}
