package asia.liquidinc.ekyc.repackage;

/**
 * Records the connection outcome on the controller's state; owner.controller must be a
 * ChipVerificationController. The outcome is the back-side upload's, so it goes to the state's
 * lastStep (set to CONNECTING when the upload starts, polled by ChipFlowController.handleConnectState).
 * The failure's throwable is not kept.
 */
public class ResultCallback6 implements VerifyCallback {
    public final ControllerHolder owner;

    public ResultCallback6(ControllerHolder controller) {
        this.owner = controller;
    }

    @Override
    public void onSuccess() {
        ((ChipVerificationController) owner.controller).state.lastStep = ConnectionState.SUCCESS;
    }

    @Override
    public void onFailure(Throwable th) {
        ((ChipVerificationController) owner.controller).state.lastStep = ConnectionState.ERROR;
    }
}
