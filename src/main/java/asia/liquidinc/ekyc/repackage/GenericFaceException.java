package asia.liquidinc.ekyc.repackage;

/**
 * Raised for an HTTP 400 reply in the face flows; mapped to SERVER_INVALID_REQUEST.
 */
public class GenericFaceException extends Exception {
    public GenericFaceException() {
        super();
    }
}
