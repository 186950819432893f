package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorDisplay;

/**
 * Shows the document restart dialog on fragment attach.
 * 
 */
public class DocumentRestartDialogPresenter implements FragmentAttachHook {
    /**
     * Must be non-null, because its enum name is read when the dialog is shown.
     */
    public final DocumentErrorDisplay state;

    /**
     * Creates a presenter for displaying the document restart dialog.
     *
     * @param view the document capture fragment
     * @param state the document error state to display
     */
    public DocumentRestartDialogPresenter(DocumentCaptureFragment view, DocumentErrorDisplay state) {
        this.state = state;
    }

    /**
     * Displays the document restart dialog when the fragment is attached.
     * 
     * @param activity the attached activity
     * @param fragmentManager the fragment manager for dialog display
     */
    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
        final DocumentErrorDisplay display = state;
        final DocumentRestartDialogFragment fragment = new DocumentRestartDialogFragment();
        Bundle bundle = new Bundle();
        // The error state travels to the dialog as its enum name under key "name".
        bundle.putString("name", display.name());
        fragment.setArguments(bundle);
        final String DIALOG_TAG = "document.common.ui.DocumentRestartDialogFragment";
        // Shows the dialog only when none with this tag exists yet, so a second attach does not
        // add a duplicate.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            fragment.show(fragmentManager, DIALOG_TAG);
        }
    }
}
