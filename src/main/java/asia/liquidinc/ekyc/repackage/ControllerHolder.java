package asia.liquidinc.ekyc.repackage;

/**
 * Holds the session listener (the ChipVerificationController) given at construction; the field is final.
 */
public class ControllerHolder {
    public final Listener controller;

    public ControllerHolder(Listener SessionHolder) {
        this.controller = SessionHolder;
    }
}
