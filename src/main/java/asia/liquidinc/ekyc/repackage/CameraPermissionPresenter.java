/*
 * Shows the camera-permission dialog when a fragment attaches, through the FragmentAttachHook
 * callback; the constructor ignores its argument and keeps no state.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class CameraPermissionPresenter implements FragmentAttachHook {
    public CameraPermissionPresenter(DocumentCaptureFragmentHost dFragment) {
    }

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
        DialogFragment permissionDialogFragment = new CameraPermissionDialogFragment();
        String dialogFragmentTag = "common.ui.camera.CameraPermissionDialogFragment";
        // A fresh dialog is built on every call but shown only when none with this tag is already
        // attached, so repeated attaches don't stack dialogs.
        if (fragmentManager.findFragmentByTag(dialogFragmentTag) == null) {
            permissionDialogFragment.show(fragmentManager, dialogFragmentTag);
        }
    }
}
