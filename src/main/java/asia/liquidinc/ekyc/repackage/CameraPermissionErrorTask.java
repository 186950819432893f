package asia.liquidinc.ekyc.repackage;

/**
 * Shows the camera permission dialog for the chip capture screen (as
 * {@link CameraPermissionDialogLauncher} does for the document capture screens).
 */
public class CameraPermissionErrorTask extends CameraPermissionDialogLauncher {
    public CameraPermissionErrorTask(ChipCaptureFragment target) {
        super(target);
    }
}
