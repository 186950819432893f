package asia.liquidinc.ekyc.repackage;

/**
 * Writes the chip-read outcome into the shared session state. Success sets SUCCESS with the result
 * data; failure sets ERROR with an ErrorInfo2.
 */
public class ChipResultCallback implements Callback2 {
    public final ChipSessionPresenter presenter;

    public ChipResultCallback(ChipSessionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {
        DocumentResult result = (DocumentResult) object;
        ErrorCode errorCode = ErrorCodeMapper.mapErrorCode(result.rawError);
        // A delivered result still counts as an error when its raw error maps to a code. The read
        // error is reported to the tracker only when the product type is known.
        if (errorCode != null) {
            SessionStateSource source = presenter.sessionHolder;
            ConnectionState status = ConnectionState.ERROR;
            EkycSessionState state = ((SessionStateHolder) source).state;
            state.chipReadStatus = status;
            state.chipReadError = new ErrorInfo2(errorCode);
            ProductType productType = state.productType;
            if (productType != null) {
                StatusCode statusCode = state.statusCode;
                DocumentRawResult rawResult = state.rawResult;
                String message = ErrorMessageResolver.resolve(errorCode, productType);
                ChipReadErrorReporter.reportReadError(presenter.tracker, productType, statusCode, rawResult, message);
            }
        } else {
            SessionStateSource source = presenter.sessionHolder;
            ConnectionState status = ConnectionState.SUCCESS;
            EkycSessionState state = ((SessionStateHolder) source).state;
            state.chipReadStatus = status;
            state.chipReadResult = result.resultData;
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        SessionStateSource source = presenter.sessionHolder;
        ConnectionState status = ConnectionState.ERROR;
        SessionStateHolder holder = (SessionStateHolder) source;
        holder.state.chipReadStatus = status;
        ErrorCode errorCode = ErrorMapper2.toErrorCode((Exception) throwable);
        holder.getClass();
        ErrorInfo2 errorInfo = new ErrorInfo2(errorCode);
        // A ChipApiException's own code and message replace the mapped ones.
        if (throwable instanceof ChipApiException) {
            ChipApiException apiException = (ChipApiException) throwable;
            errorInfo.errorCode = apiException.getErrorCode();
            errorInfo.errorMessage = apiException.getErrorMessage();
        }
        holder.state.chipReadError = errorInfo;
    }
}
