/*
 * Handles a document response in the chip flow. If the mapped error is non-null, or the request
 * itself fails, it sets the session step to ERROR and records the error on the controller. It then
 * turns auto capture on and read guidance off, and notifies the callbacks of the failure. A null
 * mapped error instead sets the step to SUCCESS, stores the response identity as the session, and
 * continues through handleConnectState.
 */
package asia.liquidinc.ekyc.repackage;

public class TokenResultCallback implements ResultObserver {

    public final ChipFlowController owner;

    public TokenResultCallback(ChipFlowController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object obj) {
        DocumentResponse result = (DocumentResponse) obj;

        ConnectionState connectionState;

        ErrorCode error = IcErrorMapper.toExpiredDate(result.error);
        if (error != null) {
            // Error path
            connectionState = ConnectionState.ERROR;
            Listener listener = this.owner.stateHolder;
            // stateHolder must be a ChipVerificationController; every path here casts it.
            ChipVerificationController controller = (ChipVerificationController) listener;
            controller.state.currentStep = connectionState;
            controller.setError(error);

            ChipFlowController flowController = this.owner;
            EkycSessionState session = ((ChipVerificationController) flowController.stateHolder).state;
            // Both failure paths set these two flags the same way, so onResult and onError leave
            // the session in the same state.
            session.autoCapture = true;
            session.readGuidance = false;

            flowController.getCallbacks().notifyFailed();
        } else {
            // Success path
            connectionState = ConnectionState.SUCCESS;
            ChipFlowController flowController = this.owner;
            Listener listener = flowController.stateHolder;
            EkycSessionState session = ((ChipVerificationController) listener).state;

            session.currentStep = connectionState;
            session.session = result.identity;

            flowController.handleConnectState();
        }
    }

    @Override
    public void onError(Throwable th) {
        ConnectionState connectionState = ConnectionState.ERROR;
        Listener listener = this.owner.stateHolder;
        ChipVerificationController controller = (ChipVerificationController) listener;
        controller.state.currentStep = connectionState;

        // The throwable is mapped to an error code and also passed along, while the result path
        // records only the code.
        controller.setError(ExceptionErrorMapper.toErrorCode((Exception) th), th);

        ChipFlowController flowController = this.owner;
        EkycSessionState session = ((ChipVerificationController) flowController.stateHolder).state;
        session.autoCapture = true;
        session.readGuidance = false;

        flowController.getCallbacks().notifyFailed();
    }
}
