/*
 * Task that, when run, copies the PIN token from ChipNextInfo into the verification session's
 * cardNumber; a null token leaves the session untouched.
 */
package asia.liquidinc.ekyc.repackage;

public class PinInputAction implements Task {
    public final ChipReadPresenter host;
    public final ChipNextInfo pinInput;

    public PinInputAction(ChipReadPresenter chipReadPresenter, ChipNextInfo pinInput) {
        this.host = chipReadPresenter;
        this.pinInput = pinInput;
    }

    @Override
    public void run() {
        String str = this.pinInput.token;
        if (str != null) {
            ControllerHolder controllerHolder = this.host.model.cardMetrics;
            if (str == null) {
                throw new IllegalArgumentException("[FAIL] pin input data is null");
            }
            // The cast requires the controller to be a ChipVerificationController; otherwise a
            // ClassCastException is thrown.
            EkycSessionState session = ((ChipVerificationController) controllerHolder.controller).state;
            // The PIN is only taken while no read error is recorded
            if (session.frontImage == null) {
                session.cardNumber = str;
            }
        }
    }
}
