package asia.liquidinc.ekyc.repackage;

/**
 * Wraps an HTTP 401 (unauthorized) reply; mapped to SE90002.
 */
public class WrappedException5 extends Exception {
    public WrappedException5(Throwable cause) {
        super(cause);
    }
}
