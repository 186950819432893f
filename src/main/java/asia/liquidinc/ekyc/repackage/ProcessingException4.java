package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when a CV event cannot be serialised to JSON; carries the JSON error's message.
 */
public class ProcessingException4 extends Exception {
    public ProcessingException4(String message) {
        super(message);
    }
}
