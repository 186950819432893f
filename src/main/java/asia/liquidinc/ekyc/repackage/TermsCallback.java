/*
 * Handles the outcome of an agree request for the terms screen. A successful reply whose error
 * maps to a code reports that code through the holder's callback and runs the presenter's retry
 * handler; no code hides the progress view and finishes successfully. A failure is mapped,
 * reported with its cause, and also runs the retry handler.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseFragment;

public class TermsCallback implements Callback2 {
    public final TermsHolder owner;

    public TermsCallback(TermsHolder holder) {
        this.owner = holder;
    }

    @Override
    public void onSuccess(Object response) {
        TermsAgreeResult errorDetail = (TermsAgreeResult) response;
        ErrorCode3 errorCode = ErrorMapper5.mapError(errorDetail.error);

        if (errorCode != null) {
            owner.callback.onStateChanged(errorCode);
            TermsOfUsePresenter presenter =
                    (TermsOfUsePresenter) owner.owner.presenter;
            presenter.onRetryClicked();
        } else {
            TermsOfUsePresenter presenter =
                    (TermsOfUsePresenter) owner.owner.presenter;
            // The presenter's view must be a TermsOfUseFragment, or this cast throws.
            TermsOfUseFragment view = (TermsOfUseFragment) presenter.view;
            view.hideProgress();
            presenter.finishSuccess();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        ErrorCode3 errorCode = ErrorMapper6.toErrorCode(throwable);
        owner.callback.onStateFailed(errorCode, throwable);
        TermsOfUsePresenter presenter =
                (TermsOfUsePresenter) owner.owner.presenter;
        presenter.onRetryClicked();
    }

}
