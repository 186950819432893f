package asia.liquidinc.ekyc.repackage;

/**
 * Checked exception that carries only the message passed to its constructor.
 */
public class ValidationException3 extends Exception {

    public ValidationException3(String message) {
        super(message);
    }
}
