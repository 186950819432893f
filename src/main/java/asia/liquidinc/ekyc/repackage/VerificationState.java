package asia.liquidinc.ekyc.repackage;

/**
 * Mutable state of one chip identification session (owned by {@link ResultCallbackHandler}):
 * document type, read phase, the active chip step, the recorded error, the connection state of
 * the pending request and the completion flags of each phase.
 */
public class VerificationState {

    /** Type of the document being identified. */
    public DocumentType documentType;
    /** Phase of the chip read. */
    public ChipReadState phase = ChipReadState.INIT_START;
    /** Active chip step; the My Number flow starts at START (every pass of ChipPresenter in the
     * reading phase casts it to ChipReadingFlow and switches on it). */
    public Listener5 currentStep = ChipReadingFlow.START;
    /** Recorded error; null while none has occurred. */
    public ErrorInfo2 errorInfo;
    /** Connection state of the last request. */
    public ConnectionState mode = ConnectionState.NONE;
    /** Action returned by the last successful request; never read back by the SDK. */
    public Object pendingAction;
    /** Personal data of the identification reply; null until the reply arrives. */
    public PersonInfo cardData;
    /** Verification status polls made so far (VerifyPollTask). */
    public int pollCount;
    /** NFC was available when the screen was set up (SetTargetDataTask); not read back. */
    public boolean optionFlag;
    /** Identifier and secret sent with the chip data request. */
    public String id;
    public String secret;
    /** Logger of the session; may be null. */
    public Logger eventLog;
    public boolean restarted;
    public boolean verifyStarted;
    public boolean verifyCompleted;
    public boolean paused;
    public boolean finished;
    /** The chip data request (the JPKI signature) has its answer; the send-status phase moves on. */
    public boolean completed;
    public boolean processing;

    public VerificationState() {
    }

    /** Active chip step, or null. */
    public Listener5 getActiveStep() {
        return currentStep;
    }

    /**
     * True while, without an error, the next pass moves the state on by itself rather than waiting for the
     * applicant, the card or the server: the end of the set-up, the reading phase before its first step and
     * after its last one, the send-status phase once the request has its answer, and the start of the
     * verification.
     */
    public boolean isAwaitingCapture() {
        if (errorInfo != null) {
            return false;
        }
        switch (phase) {
            case INIT_END:
            case VERIFY_START:
                return true;
            case CHIP_READING:
                return currentStep == ChipReadingFlow.START || currentStep == ChipReadingFlow.END;
            case CHECK_SEND_STATUS_WAIT:
                return completed;
            default:
                return false;
        }
    }

    /** True when the chip was read without error before the identify result was sent. */
    public boolean isChipReadingFirst() {
        return errorInfo == null && completed;
    }

    /** True when the recorded error lets the chip step be restarted from the beginning. */
    public boolean isChipSkippable() {
        return errorInfo != null && errorInfo.retryable;
    }

    /** Returns every field except the document type to its initial value. */
    public void reset() {
        phase = ChipReadState.INIT_START;
        currentStep = ChipReadingFlow.START;
        errorInfo = null;
        mode = ConnectionState.NONE;
        pendingAction = null;
        cardData = null;
        pollCount = 0;
        id = null;
        secret = null;
        restarted = false;
        verifyStarted = false;
        verifyCompleted = false;
        paused = false;
        finished = false;
        completed = false;
        processing = false;
    }
}
