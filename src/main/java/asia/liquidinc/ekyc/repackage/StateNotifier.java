package asia.liquidinc.ekyc.repackage;

/**
 * Keeps the latest chip status in state.request and forwards statuses with ordinals 3 to 11 to the
 * session's event sink.
 */
public class StateNotifier {
    public SessionState state = new SessionState();
    public ChipSession callback;

    public StateNotifier(ChipSession chipSession) {
        this.callback = chipSession;
    }

    /**
     * Every status replaces state.request, even one that is not logged. An in-range status is
     * logged as a warning with an empty message.
     */
    public void onStateChanged(ResultMarker3 marker) {
        ErrorCode3 chipStatus = (ErrorCode3) marker;
        state.request = new TokenHolder3(chipStatus);
        // Only the statuses with ordinals 3 to 11 are reported
        boolean reported;
        switch (chipStatus.ordinal()) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                reported = true;
                break;
            default:
                reported = false;
                break;
        }
        if (reported) {
            ((EventSink) this.callback).logWarning(chipStatus.name(), "");
        }
    }

    /**
     * Error code and message are copied only when the throwable is an ErrorInfo3. Any other
     * throwable leaves them unset but is still passed to logError.
     */
    public void onStateFailed(ResultMarker3 marker, Throwable error) {
        ErrorCode3 chipStatus = (ErrorCode3) marker;
        TokenHolder3 stateInfo = new TokenHolder3(chipStatus);
        if (error instanceof CodedException) {
            CodedException errorInfo3 = (CodedException) error;
            stateInfo.token = errorInfo3.getErrorCode();
            stateInfo.tokenType = errorInfo3.getErrorMessage();
        }
        state.request = stateInfo;
        // Only the statuses with ordinals 3 to 11 are reported
        boolean reported;
        switch (chipStatus.ordinal()) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                reported = true;
                break;
            default:
                reported = false;
                break;
        }
        if (reported) {
            ((EventSink) this.callback).logError(chipStatus.name(), error);
        }
    }

    /**
     * Throws NullPointerException if state.request is null; nothing is modified.
     */
    public void clearState() {
        state.request.getClass();
    }
}
