package asia.liquidinc.ekyc.repackage;

/**
 * Checked exception with a message only; no cause is attached.
 */
public class InvalidDataException extends Exception {
    public InvalidDataException(String str) {
        super(str);
    }
}
