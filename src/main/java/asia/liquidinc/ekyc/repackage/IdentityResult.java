package asia.liquidinc.ekyc.repackage;

/**
 * Typed reply of the JPKI signature check: the personal data (null on failure), the server's error,
 * the HTTP status and the raw body.
 */
public class IdentityResult {
    public final PersonInfo info;
    public final ApiError type;
    public final int status;
    public final String message;

    public IdentityResult(PersonInfo info, ApiError type, int status, String message) {
        this.info = info;
        this.type = type;
        this.status = status;
        this.message = message;
    }
}
