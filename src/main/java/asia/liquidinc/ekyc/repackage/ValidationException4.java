/*
 * Checked exception that carries only a message string.
 */
package asia.liquidinc.ekyc.repackage;

public class ValidationException4 extends Exception {

    public ValidationException4(String message) {
        super(message);
    }
}
