package asia.liquidinc.ekyc.repackage;

/**
 * The chip capture screen's name for {@link CameraPermissionPresenter2}, which shows the camera
 * permission dialog unless one is already showing.
 */
public class CameraPermissionErrorTask extends CameraPermissionPresenter2 {
    public CameraPermissionErrorTask(ChipCaptureFragment target) {
        super(target);
    }
}
