/*
 * Checked exception that carries only a detail message, with no cause.
 */
package asia.liquidinc.ekyc.repackage;

public class ValidationException2 extends Exception {
    public ValidationException2(String detailMessage) {
        super(detailMessage);
    }
}
