/*
 * On attach, shows a new CameraPermissionDialogFragment under a fixed tag, unless the
 * FragmentManager already holds a fragment with that tag, so a dialog already added is not shown
 * again.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class CameraPermissionPresenter2 implements FragmentAttachHook {

    public CameraPermissionPresenter2(CameraPresenterView host) {}

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
        DialogFragment fragment = new CameraPermissionDialogFragment();
        if (fragmentManager.findFragmentByTag("common.ui.camera.CameraPermissionDialogFragment") == null) {
            fragment.show(fragmentManager, "common.ui.camera.CameraPermissionDialogFragment");
        }
    }
}
