/*
 * A checked exception that wraps another Exception as its cause.
 */
package asia.liquidinc.ekyc.repackage;

public class WrappedException6 extends Exception {

    public WrappedException6(Exception ex) {
        super(ex);
    }
}
