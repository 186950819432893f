package asia.liquidinc.ekyc.repackage;

/**
 * Mutable state of one document capture session (owned by {@link SessionController}): the
 * current step, the document type and verification method, the capture progress of the front,
 * diagonal and back sides and the last request outcome.
 */
public class VerificationFlowState {

    /** Current step of the capture flow. */
    public VerificationStep2 verificationFlow = VerificationStep2.INIT_START;
    /** Type of the document being captured. */
    public DocumentType frontImage;
    /** Verification method of the session. */
    public StatusCode diagonalImage;
    /** Outcome of the last request; null while none is recorded. */
    public ChipRequestState cardType;
    public final CardCaptureFlow frontProgress = new CardCaptureFlow();
    public final CardCaptureFlow diagonalProgress = new CardCaptureFlow();
    public final CardCaptureFlow backProgress = new CardCaptureFlow();
    /** Logger of the flow; the presenter logs each step change to it. */
    public Logger logger = new Logger();
    public boolean viewReady;
    public boolean captureDone;
    public boolean verificationDone;
    public boolean completed;
    public boolean interrupted;

    public VerificationFlowState() {
    }

    /** True when a request outcome is recorded. */
    public boolean hasCardType() {
        return cardType != null;
    }

    public boolean isFrontCapture() {
        return verificationFlow == VerificationStep2.CARD_CAPTURE_FRONT;
    }

    public boolean isDiagonalCapture() {
        return verificationFlow == VerificationStep2.CARD_CAPTURE_DIAGONAL;
    }

    public boolean isBackOrFrontStep() {
        return verificationFlow == VerificationStep2.CARD_CAPTURE_FRONT
                || verificationFlow == VerificationStep2.CARD_CAPTURE_BACK;
    }

    /** Progress of the side captured in the current step, or null outside the capture steps. */
    public CardCaptureFlow currentProgress() {
        if (verificationFlow == null) {
            return null;
        }
        switch (verificationFlow) {
            case CARD_CAPTURE_FRONT:
                return frontProgress;
            case CARD_CAPTURE_DIAGONAL:
                return diagonalProgress;
            case CARD_CAPTURE_BACK:
                return backProgress;
            default:
                return null;
        }
    }

    /** True while a side is being captured and its progress has not reached its end. */
    public boolean isAllProgressDone() {
        CardCaptureFlow progress = currentProgress();
        return progress != null && !progress.isEnd();
    }
}
