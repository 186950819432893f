/*
 * Shows the terms-of-use fatal error dialog for the FatalErrorType it was given once a fragment
 * manager is available. The dialog's arguments hold the error's constant name, title and message
 * under fixed keys. A fixed tag keeps a second copy from being shown.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.termsofuse.ui.FatalErrorType;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseFatalDialogFragment;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseFragment;

public class TermsDialogPresenter implements FragmentAttachHook {
    public final FatalErrorType terms;

    public TermsDialogPresenter(TermsOfUseFragment termsOfUseFragment, FatalErrorType errorType) {
        this.terms = errorType;
    }

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
        FatalErrorType errorType = this.terms;
        int defaultErrorCode = TermsOfUseFatalDialogFragment.DEFAULT_ERROR_CODE;
        Bundle bundle = new Bundle();
        // name() stores the constant's declared identifier, so renaming an enum constant changes
        // what the dialog receives.
        bundle.putString("name", errorType.name());
        bundle.putString("additional_data_title", errorType.title);
        bundle.putString("additional_data_message", errorType.message);
        TermsOfUseFatalDialogFragment dialog = new TermsOfUseFatalDialogFragment();
        dialog.setArguments(bundle);
        // Show the dialog only once
        if (fragmentManager.findFragmentByTag("termsofuse.ui.TermsOfUseFatalDialogFragment") == null) {
            // The tag used to look the dialog up must be the same as the tag used to show it, or
            // the duplicate check would never find the dialog that is already showing.
            dialog.show(fragmentManager, "termsofuse.ui.TermsOfUseFatalDialogFragment");
        }
    }
}
