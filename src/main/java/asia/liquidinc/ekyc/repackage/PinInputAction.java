package asia.liquidinc.ekyc.repackage;

/**
 * When run, passes the entered PIN into the chip read session.
 */
public class PinInputAction implements Task {
    public final ChipReadPresenter host;
    public final ChipNextInfo pinInput;

    public PinInputAction(ChipReadPresenter chipReadPresenter, ChipNextInfo pinInput) {
        this.host = chipReadPresenter;
        this.pinInput = pinInput;
    }

    @Override
    public void run() {
        // A null token does nothing, and a PIN is stored only in the controller's current session.
        String str = this.pinInput.token;
        if (str != null) {
            ControllerHolder controllerHolder = this.host.model.pinController;
            if (str == null) {
                throw new IllegalArgumentException("[FAIL] pin input data is null");
            }
            ChipReadSession session = ((ChipReadController) controllerHolder.controller).session;
            // The PIN is only taken while no read result is present yet
            if (session.readResult == null) {
                session.pin = str;
            }
        }
    }
}
