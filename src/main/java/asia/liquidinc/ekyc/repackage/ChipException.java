package asia.liquidinc.ekyc.repackage;

/**
 * Checked wrapper for a failure while building a signed or encrypted chip payload; the cause is kept.
 */
public class ChipException extends Exception {
    public ChipException(Throwable cause) {
        super(cause);
    }
}
