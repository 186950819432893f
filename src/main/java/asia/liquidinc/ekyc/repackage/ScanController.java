package asia.liquidinc.ekyc.repackage;

/**
 * Starts with a new scan session and keeps the given session controller.
 */
public class ScanController {
    public ScanSession session = new ScanSession();
    public SessionController sessionController;

    public ScanController(SessionController sessionController) {
        this.sessionController = sessionController;
    }

}
