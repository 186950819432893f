package asia.liquidinc.ekyc.repackage;

/**
 * Checked exception that carries only a message string, with no cause.
 */
public class MessageException extends Exception {
    public MessageException(final String message) {
        super(message);
    }
}
