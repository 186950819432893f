/*
 * Turns numeric camera error codes into ErrorCode values and passes each one to the callback's
 * onError. The callback must be a ChipVerificationController, because every handled code is sent
 * through a cast to that type.
 */
package asia.liquidinc.ekyc.repackage;

public class CameraErrorDispatcher {
    public Listener callback;

    public CameraErrorDispatcher(Listener callback) {
        this.callback = callback;
    }

    public void dispatchError(int error) {
        // Only codes 1, 4, 5 and 6 reach the callback, each as a single onError call. Any other
        // code, such as 2 or 3, returns without a callback.
        switch (error) {
            case 1:
                ((ChipVerificationController) this.callback).onError(ErrorCode.CAMERA_PERMISSION_ALREADY_REFUSED);
                return;
            case 4:
                ((ChipVerificationController) this.callback).onError(ErrorCode.UNEXPECTED);
                return;
            case 5:
                ((ChipVerificationController) this.callback).onError(ErrorCode.CAMERA_PERMISSION_REFUSED_NOW);
                return;
            case 6:
                ((ChipVerificationController) this.callback).onError(ErrorCode.UNSUPPORTED_DEVICE);
                return;
            default:
                return;
        }
    }
}
