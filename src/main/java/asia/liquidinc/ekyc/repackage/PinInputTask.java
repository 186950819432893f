/*
 * Copies a token from ChipNextInfo into the id of the verification state held by the presenter's
 * PinInputHandler. A null token does nothing.
 */
package asia.liquidinc.ekyc.repackage;

public class PinInputTask implements Task {
    public final ChipPresenter owner;
    public final ChipNextInfo pinInput;

    public PinInputTask(ChipPresenter owner, ChipNextInfo pinInput) {
        this.owner = owner;
        this.pinInput = pinInput;
    }

    @Override
    public void run() {
        String providedPin = this.pinInput.token;
        boolean isValidPin = providedPin != null;
        if (isValidPin) {
            PinInputHandler holder = (PinInputHandler) this.owner.model.faceTracker;
            String pinValue = providedPin;
            holder.getClass();

            if (pinValue == null) {
                throw new IllegalArgumentException("[FAIL] pin input data is null");
            } else {
                VerificationState pinState = holder.stateStore.state;
                // The id is left unchanged once the state records errorInfo.
                if (pinState.errorInfo == null) {
                    pinState.id = pinValue;
                }

            }
        }
    }
}
