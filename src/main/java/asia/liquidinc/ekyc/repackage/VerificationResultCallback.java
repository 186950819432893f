/*
 * Handles the outcome of a verification call for a FlowCoordinator. Both paths first set the
 * controller's state.mode to true. A result whose flag is set stores its data as the listener's
 * config and tells the handler to succeed; any other result, or a failure, sets an error code on
 * the controller and tells the handler to fail.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

public class VerificationResultCallback implements Callback2 {
    public final FlowCoordinator owner;

    public VerificationResultCallback(FlowCoordinator coordinator) {
        this.owner = coordinator;
    }

    @Override
    public void onSuccess(Object result) {
        FlagArrayChecker sessionResult = (FlagArrayChecker) result;
        ((ChipVerificationController) this.owner.controller).state.mode = true;
        if (sessionResult.hasFlagSet()) {
            this.owner.listener.state.getClass();
            FlowCoordinator coordinator = this.owner;
            ResultHolder3 resultHolder3 = coordinator.listener;
            FlagHolder data = sessionResult.data;
            resultHolder3.state.config = data;
            FlowCoordinator.obtainHandler(coordinator).succeed();
        } else if (sessionResult.hasItems()) {
            // Only the first item is checked: compare_front_diagonal gives
            // FRONT_AND_DIAGONAL_NOT_MATCH, and any other value gives UNEXPECTED.
            ErrorCode mismatchErrorCode = sessionResult.data.items[0].equals("compare_front_diagonal") ? ErrorCode.FRONT_AND_DIAGONAL_NOT_MATCH : ErrorCode.UNEXPECTED;
            ((ChipVerificationController) this.owner.controller).setError(mismatchErrorCode);
            FlowCoordinator.obtainHandler(this.owner).fail();
        } else {
            Listener listener = this.owner.controller;
            ErrorCode unexpected = ErrorCode.UNEXPECTED;
            ((ChipVerificationController) listener).setError(unexpected);
            FlowCoordinator.obtainHandler(this.owner).fail();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        Objects.toString(error);
        ChipVerificationController session = (ChipVerificationController) this.owner.controller;
        session.state.mode = true;
        // The error code comes from ExceptionErrorMapper, and the original throwable is passed
        // along with it.
        session.setError(ExceptionErrorMapper.toErrorCode((Exception) error), error);
        FlowCoordinator.obtainHandler(this.owner).fail();
    }
}
