package asia.liquidinc.ekyc.repackage;

/**
 * Checked exception that wraps another throwable as its cause.
 */
public class WrappedException2 extends Exception {
    public WrappedException2(Throwable ex) {
        super(ex);
    }
}
