package asia.liquidinc.ekyc.repackage;

/**
 * Mutable state of one chip-reading session: document type, verification method, current step
 * per document type, the recorded read error, the chip read result and the capture flow.
 * Owned by {@link ChipVerificationController} and reset by {@link StateResetter}.
 */
public class EkycSessionState {

    /** Card number entered by the user, or null. */
    public String cardNumber;
    /** Overall phase of the read. */
    public StepState phase = StepState.INIT_START;
    /** Recorded read error; null while no error has occurred. */
    public ErrorInfo2 frontImage;
    /** Recorded upload error; null while none has occurred. */
    public ErrorInfo2 backImage;
    public boolean detected = true;
    public boolean readStarted;
    public boolean errorShown;
    /** Connection step of the chip request. */
    public ConnectionState currentStep = ConnectionState.NONE;
    /** Connection step of the last upload. */
    public ConnectionState lastStep = ConnectionState.NONE;
    /** Session value taken from the server result. */
    public Object session;
    public boolean autoCapture;
    public boolean tapEnabled;
    public boolean readGuidance;
    /** Set once a chip read has succeeded, before its result is stored. */
    public boolean mode;
    /** Whether a residence card is read through the capture steps ({@link ChipReadingStep}). */
    public boolean optionEnabled;
    /** Step used for documentType ordinal 0. */
    public ChipFlowStep myNumberState = ChipFlowStep.START;
    /** Step used for documentType ordinal 1. */
    public ChipReadingStep2 residenceState = ChipReadingStep2.START;
    /** Step used for documentType ordinal 2 when capture is enabled. */
    public ChipReadingStep driverLicenseState = ChipReadingStep.START;
    /** Step used for documentType ordinal 2 without capture. */
    public ChipFlowStep2 passportState = ChipFlowStep2.START;
    /** Card capture state machine. */
    public CardCaptureFlow resultHolder = new CardCaptureFlow();
    /** Chip read result; null until the chip has been read. */
    public DocumentRawResult chipInfo;
    /** Verification method of the session. */
    public StatusCode reader;
    /** Type of the document being read. */
    public DocumentType documentType;
    /** Logger of the session; may be null. */
    public Logger logger;

    public EkycSessionState() {
    }

    /**
     * Returns the step of the document type being read: ordinal 0 uses {@link #myNumberState},
     * 1 {@link #residenceState}, 2 {@link #driverLicenseState} or {@link #passportState}
     * (depending on {@link #optionEnabled}); null for other or no document type.
     */
    public ChipFlowStep3 currentState() {
        if (documentType == null) {
            return null;
        }
        switch (documentType.ordinal()) {
            case 0:
                return myNumberState;
            case 1:
                return residenceState;
            case 2:
                return optionEnabled ? driverLicenseState : passportState;
            default:
                return null;
        }
    }

    /**
     * Sets the step of the document type being read, into the same field currentState() reads.
     * Does nothing without a document type.
     */
    public void setCurrentState(ChipFlowStep3 step) {
        if (documentType == null) {
            return;
        }
        switch (documentType.ordinal()) {
            case 0:
                myNumberState = (ChipFlowStep) step;
                break;
            case 1:
                residenceState = (ChipReadingStep2) step;
                break;
            case 2:
                if (optionEnabled) {
                    driverLicenseState = (ChipReadingStep) step;
                } else {
                    passportState = (ChipFlowStep2) step;
                }
                break;
            default:
                break;
        }
    }

    /** Label of the current step for event logging, or null without a step. */
    public String getFlashLabel() {
        ChipFlowStep3 step = currentState();
        return step == null ? null : step.toString();
    }

    /**
     * True when back can go one step back: no read error is recorded and the current step has a
     * previous one. Otherwise back leaves the read (ChipReadStateHandler).
     */
    public boolean canProceed() {
        ChipFlowStep3 step = currentState();
        return frontImage == null && step != null && step.previousStep() != null;
    }

    /** True when capture may start again: no error is recorded and a capture flow exists. */
    public boolean canRestart() {
        return frontImage == null && resultHolder != null;
    }

    /** True when the chip has already been read, so the photo check is not needed. */
    public boolean shouldSkipPhotoCheck() {
        return chipInfo != null;
    }
}
