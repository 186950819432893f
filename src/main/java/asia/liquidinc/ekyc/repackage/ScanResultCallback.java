/*
 * Records a verification result in the chip session state, then notifies the flow controller's
 * callbacks.
 */
package asia.liquidinc.ekyc.repackage;

public class ScanResultCallback implements VerifyCallback {
    public final ChipFlowController owner;

    public ScanResultCallback(ChipFlowController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        ChipFlowController chipPresenter = this.owner;
        // stateHolder must be a ChipVerificationController, or this cast throws
        // ClassCastException.
        ChipVerificationController chipState = (ChipVerificationController) chipPresenter.stateHolder;
        ConnectionState connectionState = ConnectionState.SUCCESS;

        EkycSessionState ekycState = chipState.state;
        // Both paths set autoCapture to true and readGuidance to false before notifying callbacks.
        ekycState.lastStep = connectionState;
        ekycState.autoCapture = true;
        ekycState.readGuidance = false;

        chipPresenter.getCallbacks().onSuccess();
    }

    @Override
    public void onFailure(Throwable cause) {
        ChipFlowController chipPresenter = this.owner;
        ChipVerificationController chipState = (ChipVerificationController) chipPresenter.stateHolder;
        ConnectionState connectionState = ConnectionState.ERROR;
        EkycSessionState ekycState = chipState.state;
        ekycState.lastStep = connectionState;
        // The error is reported with its mapped code before the flags change. cause must be an
        // Exception, because any other Throwable fails the cast.
        chipState.onResultError(ExceptionErrorMapper.toErrorCode((Exception) cause), cause);

        chipPresenter = this.owner;
        ekycState = ((ChipVerificationController) chipPresenter.stateHolder).state;
        ekycState.autoCapture = true;
        ekycState.readGuidance = false;

        chipPresenter.getCallbacks().onFailure();
    }
}
