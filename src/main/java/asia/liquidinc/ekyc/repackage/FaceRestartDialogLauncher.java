/*
 * When its hook runs, shows a face restart dialog that carries the stored error's enum name under
 * the "name" argument. It skips showing when a fragment with that tag is already in the manager,
 * so repeated calls show it once.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.face.ui.FaceError;

public class FaceRestartDialogLauncher implements FragmentAttachHook {
    public final FaceError applicant;

    /**
     * The host argument is not kept; only the error is stored.
     */
    public FaceRestartDialogLauncher(DocumentCaptureFragmentHost host, FaceError error) {
        this.applicant = error;
    }

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager manager) {
        FaceError error = this.applicant;
        FaceRestartDialogFragment dialog = new FaceRestartDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", error.name());
        dialog.setArguments(bundle);
        if (manager.findFragmentByTag("face.ui.FaceRestartDialogFragment") == null) {
            dialog.show(manager, "face.ui.FaceRestartDialogFragment");
        }

    }
}
