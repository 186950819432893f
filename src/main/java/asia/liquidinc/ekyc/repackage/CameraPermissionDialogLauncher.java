package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows the camera permission dialog for a document capture screen, unless one is already showing.
 */
public class CameraPermissionDialogLauncher implements FragmentAttachHook {

    /** The screen is not kept; the dialog finds its listener when it attaches. */
    public CameraPermissionDialogLauncher(Fragment screen) {
    }

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
        DialogFragment dialog = new CameraPermissionDialogFragment();
        if (fragmentManager.findFragmentByTag("common.ui.camera.CameraPermissionDialogFragment") == null) {
            dialog.show(fragmentManager, "common.ui.camera.CameraPermissionDialogFragment");
        }
    }
}
