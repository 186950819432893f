/*
 * Checked exception that carries only a message string.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipSessionException extends Exception {
    public ChipSessionException(String msg) {
        super(msg);
    }
}
