/*
 * Checked exception built from a message alone, with no cause attached.
 */
package asia.liquidinc.ekyc.repackage;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
