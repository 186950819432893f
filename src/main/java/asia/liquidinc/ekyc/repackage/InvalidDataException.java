package asia.liquidinc.ekyc.repackage;

/**
 * Checked exception with a message only; no cause is attached. The chip controller's rejection of
 * setup data, an EkycException like its other setup errors.
 */
public class InvalidDataException extends EkycException {
    public InvalidDataException(String str) {
        super(str);
    }
}
