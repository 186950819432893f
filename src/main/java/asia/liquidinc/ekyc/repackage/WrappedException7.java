/*
 * Checked exception wrapping a cause; its message becomes the cause's toString().
 */
package asia.liquidinc.ekyc.repackage;

public class WrappedException7 extends Exception {

    public WrappedException7(Exception error) {
        super(error);
    }
}
