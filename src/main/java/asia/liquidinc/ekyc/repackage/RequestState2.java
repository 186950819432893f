package asia.liquidinc.ekyc.repackage;

/**
 * Error state of the face capture card: the error type, the server's code and message as title and
 * message when the failure carried them, and whether the error was cancelled.
 */
public class RequestState2 {
    public String title;
    public String message;
    public boolean cancelled;
    public final ChipErrorType error;

    public RequestState2(ChipErrorType error) {
        this.error = error;
    }
}
