/*
 * Handles the result of a terms-of-use fetch for a ServiceBundle3 owner. A mapped error status or
 * a thrown failure is reported through owner.reporter, then triggers the presenter's reload
 * action. Otherwise the fetched content is stored, and the presenter either finishes the agreement
 * or shows the terms.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.repackage.TermsOfUseView;

public class AgreementCallback implements Callback2 {
    public final ServiceBundle3 owner;

    public AgreementCallback(ServiceBundle3 service) {
        owner = service;
    }

    @Override
    public void onSuccess(Object result) {
        TermsFetchResult response = (TermsFetchResult)result;
        ErrorCode3 errorCode = ErrorMapper5.mapError(response.status);
        // A non-null code means the status counts as an error, so the content is not stored.
        if (errorCode != null) {
            owner.reporter.onStateChanged(errorCode);
            ((TermsOfUsePresenter)owner.apiService.callback).onReloadClicked();
        }
        else {
            owner.reporter.state.result = response.content;
            TermsOfUsePresenter p = (TermsOfUsePresenter) owner.apiService.callback;
            TermsOfUseState state = p.serviceRegistry.presenterHolder.store.state;
            TermsDetails errorInfo = state.result;
            // This is true only when details exist and no agreement is pending. For example,
            // agreementRequired true with agreed false gives false and shows the terms, while
            // agreementRequired false gives true.
            boolean alreadyAgreed = (errorInfo == null || errorInfo.agreementRequired && !errorInfo.agreed) ? false : true;
            if (alreadyAgreed) {
                ((TermsOfUseView)p.view).showProgress();
                p.serviceRegistry.valueHolder.value.onStateChanged(ErrorCode3.ALREADY_AGREED);
                p.completeAgreement(state);
            }
            else {
                p.showTermsOfUse(state);
            }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        ErrorCode3 errorCode = ErrorMapper6.toErrorCode(error);
        owner.reporter.onStateFailed(errorCode, error);
        ((TermsOfUsePresenter)owner.apiService.callback).onReloadClicked();
    }
}
