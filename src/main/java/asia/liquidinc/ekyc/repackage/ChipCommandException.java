package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when a command to the IC chip fails while the document data is being read.
 */
public class ChipCommandException extends Exception {
    public ChipCommandException(String message) {
        super(message);
    }
}
