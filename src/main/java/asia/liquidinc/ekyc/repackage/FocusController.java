package asia.liquidinc.ekyc.repackage;

/**
 * Per-frame screen model of the card-capture presenter: the scan session it rebuilds on every frame
 * from the session state (capture step, progress dialog action, pending request result, card type).
 */
public class FocusController {
    public final ScanSession scan;
    public final SessionController controller;

    public FocusController(ScanSession scan, SessionController controller) {
        this.scan = scan;
        this.controller = controller;
    }
}
