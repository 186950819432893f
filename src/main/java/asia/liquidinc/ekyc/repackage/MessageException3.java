/*
 * Checked exception that carries only a message and no cause.
 */
package asia.liquidinc.ekyc.repackage;

public class MessageException3 extends Exception {
    public MessageException3(String message) {
        super(message);
    }
}
