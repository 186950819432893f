package asia.liquidinc.ekyc.repackage;

/**
 * The document capture screen's name for {@link CameraPermissionPresenter2}, which shows the camera
 * permission dialog unless one is already showing.
 */
public class CameraPermissionDialogLauncher extends CameraPermissionPresenter2 {
    public CameraPermissionDialogLauncher(CameraPresenterView screen) {
        super(screen);
    }
}
