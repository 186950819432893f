package asia.liquidinc.ekyc.repackage;

/**
 * Records the connection outcome on the controller's state; owner.controller must be a
 * ChipVerificationController. The failure's throwable is not kept.
 */
public class ResultCallback6 implements VerifyCallback {
    public final ControllerHolder owner;

    public ResultCallback6(ControllerHolder controller) {
        this.owner = controller;
    }

    @Override
    public void onSuccess() {
        ((ChipVerificationController) owner.controller).state.currentStep = ConnectionState.SUCCESS;
    }

    @Override
    public void onFailure(Throwable th) {
        ((ChipVerificationController) owner.controller).state.currentStep = ConnectionState.ERROR;
    }
}
