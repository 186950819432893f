/*
 * Callback that turns a chip-read response into presenter and session updates. On success it maps
 * the response error to an expired-date code; a code records that error on the session and
 * detaches the presenter, while no code hides progress and offers a retry. Any failure is mapped
 * to an error code, recorded together with its cause, and also detaches the presenter.
 */
package asia.liquidinc.ekyc.repackage;

public class ResponseHandler implements Callback2 {
    public final ComponentHolder2 flow;

    public ResponseHandler(ComponentHolder2 holder) {
        this.flow = holder;
    }

    @Override
    public void onSuccess(Object payload) {
        // The payload must be an ErrorDetail, or this cast throws ClassCastException.
        ErrorDetail response = (ErrorDetail) payload;

        ErrorCode errorCode = IcErrorMapper.toExpiredDate(response.error);

        if (errorCode != null) {
            SessionState sessionState = (SessionState) flow.repository;
            sessionState.setError(errorCode);
            ChipReadPresenter chipReadPresenter =
                    (ChipReadPresenter) flow.dataSource.presenter;
            chipReadPresenter.onDetach();
        } else {
            ChipReadPresenter chipReadPresenter =
                    (ChipReadPresenter) flow.dataSource.presenter;
            chipReadPresenter.view.hideProgress();
            chipReadPresenter.view.showRetry();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        ErrorCode errorCode = ExceptionErrorMapper.toErrorCode((Exception) throwable);
        SessionState sessionState = (SessionState) flow.repository;
        sessionState.setError(errorCode, throwable);
        ChipReadPresenter chipReadPresenter =
                (ChipReadPresenter) flow.dataSource.presenter;
        chipReadPresenter.onDetach();
    }
}
