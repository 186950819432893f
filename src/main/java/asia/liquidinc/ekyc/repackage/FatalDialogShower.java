/*
 * Shows the fatal-error dialog for one DocumentErrorType when a fragment attaches. The dialog is
 * looked up by a fixed tag, so if onAttachFragment runs again while a dialog with that tag is
 * still in the manager, no second copy is shown.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorType;

public class FatalDialogShower implements FragmentAttachHook {
    public final DocumentErrorType fatalError;

    public FatalDialogShower(DocumentFatalDialog.Listener fragment, DocumentErrorType error) { fatalError = error; }

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
        // The dialog is created before the tag check, so it is built even on calls that end up not
        // showing it.
        final DialogFragment dialog = DocumentFatalDialog.newInstance(fatalError);
        if (fragmentManager.findFragmentByTag("document.common.ui.DocumentFatalDialogFragment") == null) {
            dialog.show(fragmentManager, "document.common.ui.DocumentFatalDialogFragment");
        }
    }
}
