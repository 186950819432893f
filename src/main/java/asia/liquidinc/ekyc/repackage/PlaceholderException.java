package asia.liquidinc.ekyc.repackage;

/**
 * Checked exception with neither message nor cause; only its type carries meaning.
 */
public class PlaceholderException extends Exception {
    public PlaceholderException() {
    }
}
