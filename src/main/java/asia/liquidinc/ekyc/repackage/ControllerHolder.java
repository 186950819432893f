package asia.liquidinc.ekyc.repackage;

/**
 * Holds the SessionHolder given at construction; the field is final.
 */
public class ControllerHolder {
    public final SessionHolder controller;

    public ControllerHolder(SessionHolder SessionHolder) {
        this.controller = SessionHolder;
    }
}
