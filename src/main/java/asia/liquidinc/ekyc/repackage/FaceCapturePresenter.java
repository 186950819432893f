package asia.liquidinc.ekyc.repackage;

public class FaceCapturePresenter implements RetryableTask {

    // モデル
    public ReaderState state = new ReaderState();
    public Logger client;
    public EventSink listener;

    public FaceCapturePresenter(Logger client, EventSink listener) {
        this.client = client;
        this.listener = listener;
    }

    /**
     * Stores the status as the current card state. Statuses with ordinals 8 to 19 are also logged
     * as warnings.
     */
    public void onStateChanged(ChipErrorType kind) {
        ChipErrorType status = (ChipErrorType) kind;
        this.state.card = new RequestState2(status);
        // only statuses with ordinals 8 to 19 are reported
        boolean report;
        // This range depends on ChipErrorType declaration order. Reordering that enum changes
        // which statuses are logged.
        switch (status.ordinal()) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                report = true;
                break;
            default:
                report = false;
                break;
        }
        if (report) {
            listener.logWarning(status.name(), "");
        }
    }

    /** Asks the flow to move on to its next step with the next frame. */
    @Override
    public void setReady() {
        this.state.pending = true;
    }

    public void setLocked() {
        this.state.locked = true;
    }

    public void setPaused() {
        this.state.paused = true;
    }

    /**
     * Works like onStateChanged, but also copies the code and message from an ErrorInfo3 cause and
     * logs the throwable.
     */
    public void onStateError(ChipErrorType kind,
                             Throwable e) {
        ChipErrorType status = (ChipErrorType) kind;
        RequestState2 state = new RequestState2(status);
        if (e instanceof ErrorInfo3) {
            state.title = ((ErrorInfo3) e).getErrorCode();
            state.message = ((ErrorInfo3) e).getErrorMessage();
        }
        this.state.card = state;
        // only statuses with ordinals 8 to 19 are reported
        boolean report;
        switch (status.ordinal()) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                report = true;
                break;
            default:
                report = false;
                break;
        }
        if (report) {
            listener.logError(status.name(), e);
        }
    }

    /** Asks the flow to switch the face frame on with the next frame. */
    public void start() {
        this.state.faceFrameOn = true;
    }

    /** Asks the flow to switch the face frame off with the next frame. */
    public void stop() {
        this.state.faceFrameOff = true;
    }

    public void setConfirmed() {
        // Marks the card state stored by the most recent handler call as cancelled.
        state.card.cancelled = true;
    }
}
