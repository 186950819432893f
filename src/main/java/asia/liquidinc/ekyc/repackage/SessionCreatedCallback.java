package asia.liquidinc.ekyc.repackage;

/**
 * Result of the verification-session request of the VERIFY_START phase. Success marks the session
 * as created (which lets VERIFY_WAIT end); failure records the mapped error. Either way the
 * presenter hears it through the coordinator's result listener.
 */
public class SessionCreatedCallback implements Callback2<Object> {
    public final FlowCoordinator coordinator;

    public SessionCreatedCallback(FlowCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    /** coordinator.controller must be a ChipVerificationController, or the cast throws. */
    @Override
    public void onSuccess(Object result) {
        ((ChipVerificationController) coordinator.controller).state.mode = true;
        FlowCoordinator.obtainHandler(coordinator).onSuccess();
    }

    /** The throwable must be an Exception for the mapping cast. */
    @Override
    public void onFailure(Throwable throwable) {
        ChipVerificationController controller = (ChipVerificationController) coordinator.controller;
        controller.setError(ExceptionErrorMapper.toErrorCode((Exception) throwable), throwable);
        FlowCoordinator.obtainHandler(coordinator).onFailure();
    }
}
