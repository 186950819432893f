/*
 * When its hook runs, shows a restart dialog that carries the stored error's enum name under the
 * "name" argument. It skips showing when a fragment with the same tag is already in the manager,
 * so repeated calls do not stack dialogs.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorDisplay;

public class DocumentRestartDialogLauncher implements FragmentAttachHook {
    public final DocumentErrorDisplay host;

    /**
     * The fragment argument is not kept; only the error is stored.
     */
    public DocumentRestartDialogLauncher(DocumentFragment fragment, DocumentErrorDisplay error) {
        this.host = error;
    }

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager manager) {
        DocumentErrorDisplay error = this.host;
        DocumentRestartDialogFragment dialog = new DocumentRestartDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", error.name());
        dialog.setArguments(bundle);
        if (manager.findFragmentByTag("document.common.ui.DocumentRestartDialogFragment") == null) {
            dialog.show(manager, "document.common.ui.DocumentRestartDialogFragment");
        }

    }
}
