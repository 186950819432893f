package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseFragment;

/**
 * Back button of the terms-of-use header: like system back, it clears the error and ends the flow.
 */
public class TermsOfUseClickListener implements View.OnClickListener {
    public final TermsOfUseFragment fragment;

    public TermsOfUseClickListener(TermsOfUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TermsOfUsePresenter presenter = fragment.presenter;
        presenter.serviceRegistry.modelHolder.stateNotifier.state.error = null;
        presenter.onFatal();
    }
}
