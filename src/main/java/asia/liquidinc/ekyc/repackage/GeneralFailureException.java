package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when the camera could not be locked in time while opening it.
 */
public class GeneralFailureException extends Exception {
    public GeneralFailureException() {
        super();
    }
}
