package asia.liquidinc.ekyc.repackage;

/**
 * Reads the answer to the camera permission request: granted only when a result came back and
 * every requested permission was granted.
 */
public class PermissionResultChecker implements ViewConfig {
    public boolean isGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
