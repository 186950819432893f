/*
 * Handles the outcome of an identity check for a CaptureController. Each path writes the mode,
 * marks the shared VerificationState completed and no longer processing, and then calls the
 * owner's scan callback.
 */
package asia.liquidinc.ekyc.repackage;

public class CheckResultCallback implements Callback2 {
    public final CaptureController owner;

    public CheckResultCallback(CaptureController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        IdentityResult response = (IdentityResult) obj;
        // A non-null code mapped from the response type counts as a failure even though the call
        // itself succeeded. The code is shown, no card data is stored, and the scan reports
        // failure.
        ErrorCode code = IcErrorMapper.toExpiredDate(response.type);
        if (code != null) {
            ResultCallbackHandler handler = this.owner.resultHandler;
            handler.state.mode = ConnectionState.ERROR;
            handler.showError(code);
            VerificationState state = handler.state;
            state.completed = true;
            state.processing = false;
            this.owner.scanCallback().onFailure();
            return;
        }
        ResultCallbackHandler handler = this.owner.resultHandler;
        VerificationState state = handler.state;
        // Only this path stores the card info from the response into the shared state.
        state.mode = ConnectionState.SUCCESS;
        state.cardData = response.info;
        state.completed = true;
        state.processing = false;
        this.owner.scanCallback().onSuccess();
    }

    @Override
    public void onFailure(Throwable th) {
        ResultCallbackHandler handler = this.owner.resultHandler;
        handler.state.mode = ConnectionState.ERROR;
        // Shows an ErrorCode mapped from the exception and passes the original throwable along
        // with it.
        handler.showError(ErrorMapper.mapError((Exception) th), th);
        VerificationState state = handler.state;
        state.completed = true;
        state.processing = false;
        this.owner.scanCallback().onFailure();
    }
}
