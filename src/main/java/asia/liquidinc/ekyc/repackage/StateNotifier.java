package asia.liquidinc.ekyc.repackage;

/**
 * Keeps the latest terms-of-use status in state.error and forwards statuses with ordinals 3 to 11 to the
 * session's event sink.
 */
public class StateNotifier {
    public TermsOfUseState state = new TermsOfUseState();
    public ChipSession callback;

    public StateNotifier(ChipSession chipSession) {
        this.callback = chipSession;
    }

    /**
     * Every status replaces state.error, even one that is not logged. An in-range status is
     * logged as a warning with an empty message.
     */
    public void onStateChanged(ResultMarker3 marker) {
        ErrorCode3 chipStatus = (ErrorCode3) marker;
        state.error = new TokenHolder3(chipStatus);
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
        if (error instanceof ErrorInfo3) {
            ErrorInfo3 errorInfo3 = (ErrorInfo3) error;
            stateInfo.token = errorInfo3.getErrorCode();
            stateInfo.tokenType = errorInfo3.getErrorMessage();
        }
        state.error = stateInfo;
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
     * Throws NullPointerException if state.error is null; nothing is modified.
     */
    public void clearState() {
        state.error.getClass();
    }
}
