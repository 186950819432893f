/*
 * Reports true for any CAMERA permission check result other than PERMISSION_GRANTED, so a denied
 * or not-yet-requested permission both count as denied.
 */
package asia.liquidinc.ekyc.repackage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class CameraPermissions {
    public static boolean isCameraPermissionDenied(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        return true;
    }
}
