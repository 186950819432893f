package asia.liquidinc.ekyc.repackage;

/**
 * Checked exception that carries only a message string, with no cause.
 */
public class MessageException2 extends Exception {
    public MessageException2(String message) {
        super(message);
    }
}
