package asia.liquidinc.ekyc.repackage;

/**
 * An error code marks the connection ERROR and notifies failure; otherwise the session is stored
 * and connect handling runs.
 */
public class TokenResultCallback implements Callback2 {

    public final ChipFlowController owner;

    public TokenResultCallback(ChipFlowController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        DocumentResult result = (DocumentResult) obj;

        ConnectionState connectionState;

        // A null mapping means success; any non-null code is treated as an error.
        ErrorCode error = ErrorCodeMapper.mapErrorCode(result.errorCode);
        if (error != null) {
            // Error path
            connectionState = ConnectionState.ERROR;
            Listener listener = this.owner.listener;
            ChipVerificationController controller = (ChipVerificationController) listener;
            controller.state.currentStep = connectionState;
            controller.setError(error);

            ChipFlowController flowController = this.owner;
            EkycSessionState session = ((ChipVerificationController) flowController.listener).state;
            // The flags are reset before notifyFailed, so callbacks see autoCapture true and
            // readGuidance false.
            session.autoCapture = true;
            session.readGuidance = false;

            flowController.getCallbacks().notifyFailed();
        } else {
            // Success path
            connectionState = ConnectionState.SUCCESS;
            ChipFlowController flowController = this.owner;
            Listener listener = flowController.listener;
            EkycSessionState session = ((ChipVerificationController) listener).state;

            // Step and session are stored before handleConnectState is called.
            session.currentStep = connectionState;
            session.session = result.session;

            flowController.handleConnectState();
        }
    }

    @Override
    public void onFailure(Throwable th) {
        ConnectionState connectionState = ConnectionState.ERROR;
        Listener listener = this.owner.listener;
        ChipVerificationController controller = (ChipVerificationController) listener;
        controller.state.currentStep = connectionState;

        // th must be an Exception; an Error would fail this cast.
        controller.setError(TokenErrorMapper.toErrorCode((Exception) th), th);

        ChipFlowController flowController = this.owner;
        EkycSessionState session = ((ChipVerificationController) flowController.listener).state;
        session.autoCapture = true;
        session.readGuidance = false;

        flowController.getCallbacks().notifyFailed();
    }
}
