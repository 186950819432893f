/*
 * Checked exception that carries only a message string.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipOperationException extends Exception {
    public ChipOperationException(String msg) {
        super(msg);
    }
}
