package asia.liquidinc.ekyc.repackage;

/**
 * Writes the chip-read outcome into the shared session state. Success sets SUCCESS with the result
 * data; failure sets ERROR with an ErrorInfo2.
 * The outcome is that of the sending step's document task: the connection step (currentStep), the
 * send error (backImage) and the server's session value.
 */
public class ConnectionCallback implements Callback2<Object> {
    public final ChipReadCoordinator presenter;

    public ConnectionCallback(ChipReadCoordinator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {
        DocumentResponse result = (DocumentResponse) object;
        ErrorCode errorCode = IcErrorMapper.toExpiredDate(result.error);
        // A delivered result still counts as an error when its raw error maps to a code. The read
        // error is reported to the tracker only when the product type is known.
        if (errorCode != null) {
            SessionStateSource source = presenter.sessionHolder;
            ConnectionState status = ConnectionState.ERROR;
            EkycSessionState state = ((SessionStateHolder) source).state;
            state.currentStep = status;
            state.backImage = new ErrorInfo2(errorCode);
            DocumentType productType = state.documentType;
            if (productType != null) {
                StatusCode statusCode = state.reader;
                DocumentRawResult rawResult = state.chipInfo;
                String message = ErrorCodes.build(state.backImage, productType);
                ErrorEventResolver.reportReadError(presenter.eventSink, productType, statusCode, rawResult, message);
            }
        } else {
            SessionStateSource source = presenter.sessionHolder;
            ConnectionState status = ConnectionState.SUCCESS;
            EkycSessionState state = ((SessionStateHolder) source).state;
            state.currentStep = status;
            state.session = result.identity;
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        SessionStateSource source = presenter.sessionHolder;
        ConnectionState status = ConnectionState.ERROR;
        SessionStateHolder holder = (SessionStateHolder) source;
        holder.state.currentStep = status;
        ErrorCode errorCode = ExceptionErrorMapper.toErrorCode((Exception) throwable);
        holder.getClass();
        ErrorInfo2 errorInfo = new ErrorInfo2(errorCode);
        // A ErrorInfo3's own code and message replace the mapped ones.
        if (throwable instanceof ErrorInfo3) {
            ErrorInfo3 apiException = (ErrorInfo3) throwable;
            errorInfo.message = apiException.getErrorCode();
            errorInfo.detail = apiException.getErrorMessage();
        }
        holder.state.backImage = errorInfo;
    }
}
