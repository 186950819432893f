package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorType;

/**
 * Shows the fatal error dialog of the card capture screen for one error type, unless one is
 * already showing.
 */
public class DocumentFatalDialogAction implements FragmentAttachHook {
    public final DocumentErrorType errorType;

    /** The fragment argument is not kept; the dialog finds its listener when it attaches. */
    public DocumentFatalDialogAction(DocumentCaptureFragment fragment, DocumentErrorType errorType) {
        this.errorType = errorType;
    }

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
        DialogFragment dialog = DocumentFatalDialog.newInstance(errorType);
        if (fragmentManager.findFragmentByTag("document.common.ui.DocumentFatalDialogFragment") == null) {
            dialog.show(fragmentManager, "document.common.ui.DocumentFatalDialogFragment");
        }
    }
}
