/*
 * Checked exception that carries only a message string.
 */
package asia.liquidinc.ekyc.repackage;

public class ProcessingException5 extends Exception {

    public ProcessingException5(String message) {
        super(message);
    }
}
