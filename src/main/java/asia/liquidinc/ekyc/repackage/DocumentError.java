package asia.liquidinc.ekyc.repackage;

/**
 * Error of the document capture state: whether it is silent (shown to nobody), its camera error code,
 * and the title and message from the server when there are any.
 */
public class DocumentError {
    public boolean silent;
    public CameraError code;
    public String title;
    public String message;
}
