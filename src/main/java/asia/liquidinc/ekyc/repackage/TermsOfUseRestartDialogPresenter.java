/*
 * Shows the terms-of-use restart dialog when the host fragment is attached. The restart reason is
 * passed as its enum name in the "name" argument. The fragment passed to the constructor is not
 * stored.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.termsofuse.ui.RestartReason;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseFragment;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseRestartDialogFragment;

/**
 * Shows the terms of use restart dialog on fragment attach.
 */
public class TermsOfUseRestartDialogPresenter implements FragmentAttachHook{

    public final RestartReason state;

    public TermsOfUseRestartDialogPresenter(TermsOfUseFragment view, RestartReason state) {
        this.state = state;
    }

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
        final RestartReason reason = state;
        final TermsOfUseRestartDialogFragment fragment = new TermsOfUseRestartDialogFragment();
        Bundle bundle = new Bundle();
        // name() throws NullPointerException if the presenter was built with a null reason.
        bundle.putString("name", reason.name());
        fragment.setArguments(bundle);
        final String DIALOG_TAG = "termsofuse.ui.TermsOfUseRestartDialogFragment";
        // The tag check stops a repeated attach from stacking a second dialog. When a dialog
        // already exists, the fragment built above is simply discarded.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            fragment.show(fragmentManager, DIALOG_TAG);
        }
    }
}
