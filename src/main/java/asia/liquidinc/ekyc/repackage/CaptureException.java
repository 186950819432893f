package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when no time has been recorded for a timed key, so its expiry cannot be checked.
 */
public class CaptureException extends Exception {
    public CaptureException() {
        super();
    }
}
