package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

/**
 * Owner of the state of one chip-identification read: the mutable {@link #state} read and written
 * by the read tasks and callbacks, and the error reporting that records an error in
 * {@code state.errorInfo} and logs recoverable codes through {@link #listener}.
 */
public class ResultCallbackHandler {
    public VerificationState state;
    public ChipSession listener;

    public ResultCallbackHandler(ChipSession listener) {
        this.state = new VerificationState();
        this.listener = listener;
    }

    /**
     * Records the error. Recoverable codes are also logged as warnings with an empty detail.
     */
    public void showError(@NonNull ErrorCode code) {
        this.state.errorInfo = new ErrorInfo2(code);
        if (code.isRecoverable()) {
            ((EventSink) listener).logWarning(code.name(), "");
        }
    }

    /**
     * Records the error with the server's code and message when the cause carries them
     * ({@link ErrorInfo3}). Recoverable codes are also logged with the cause.
     */
    public void showError(@NonNull ErrorCode code, Throwable cause) {
        ErrorInfo2 info = new ErrorInfo2(code);
        if (cause instanceof ErrorInfo3) {
            info.message = ((ErrorInfo3) cause).getErrorCode();
            info.detail = ((ErrorInfo3) cause).getErrorMessage();
        }
        this.state.errorInfo = info;
        if (code.isRecoverable()) {
            ((EventSink) listener).logError(code.name(), cause);
        }
    }
}
