/*
 * Checked exception that carries only a detail message, with no cause.
 */
package asia.liquidinc.ekyc.repackage;

public class ProcessingException3 extends Exception {
    public ProcessingException3(String detailMessage) {
        super(detailMessage);
    }
}
