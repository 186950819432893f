/*
 * Shows the host fragment's progress dialog when the hook runs and skips it when the dialog is
 * already added, so repeated attaches show it only once.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

public class ProgressDialogLauncher implements FragmentAttachHook {
    public final MyNumberCardFragment host;

    public ProgressDialogLauncher(MyNumberCardFragment host) {
        this.host = host;
    }

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager manager) {
        ProgressDialogFragment dialog = this.host.screenTimer;
        // isAdded checks this dialog instance itself, not a fragment tag in the manager.
        if (!dialog.isAdded()) {
            dialog.show(manager, "common.ui.ProgressDialogFragment");
        }

    }
}
