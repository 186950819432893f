/*
 * Forwards a tap to the fragment's presenter. The presenter records the SEND_AGREEMENT step and
 * sends the agreement for the term versions that were shown.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseFragment;

/**
 * Next button of the terms-of-use screen: sends the agreement.
 */
public class TermsAgreeClickListener implements View.OnClickListener {
    public final TermsOfUseFragment fragment;

    public TermsAgreeClickListener(TermsOfUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.presenter.sendAgreement();
    }
}
