package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when a detection model file cannot be loaded; wraps the I/O failure.
 */
public class ModelLoadException extends Exception {
    public ModelLoadException(Throwable cause) {
        super(cause);
    }
}
