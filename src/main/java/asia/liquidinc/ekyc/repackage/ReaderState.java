package asia.liquidinc.ekyc.repackage;

/**
 * Model of the face capture flow held by {@link FaceCapturePresenter}: the process step, the
 * sub-step of each capture mode (front, facial muscle, flash), the recorded error card, the
 * last detection status and the flags the frame handlers set.
 */
public class ReaderState {

    /** Current step of the whole face verification process. */
    public ProcessStep processStep = ProcessStep.INIT_START;
    /** Sub-step while {@link #processStep} is FACE_FRONT. */
    public CaptureFlowStep frontStep = CaptureFlowStep.START;
    /** Sub-step while {@link #processStep} is FACE_MUSCLE. */
    public ChipFlowState muscleStep = ChipFlowState.START;
    /** Sub-step while {@link #processStep} is FACE_FLASH. */
    public FlowState flashStep = FlowState.START;
    /** Recorded error; null while none has occurred. */
    public RequestState2 card;
    /** Last face detection status. */
    public FaceCaptureStatus reader;
    /** Background style used by the flash capture. */
    public BackgroundStyle backgroundStyle;
    public boolean valid = true;
    public boolean locked;
    public boolean paused;
    public boolean pending;
    public boolean faceFrameOn;
    public boolean faceFrameOff;
    public boolean frontNotified;
    public boolean muscleNotified;
    public boolean flashNotified;
    public boolean resultSaved;
    /** The guide toast last shown: a step shows its guide once, not on every frame of its toast. */
    public asia.liquidinc.ekyc.applicant.face.ui.GuideStep guide;

    public ReaderState() {
    }

    /** Sub-step of the current capture mode, or null outside the capture steps. */
    public FlowStep currentStep() {
        if (processStep == null) {
            return null;
        }
        switch (processStep) {
            case FACE_FRONT:
                return frontStep;
            case FACE_MUSCLE:
                return muscleStep;
            case FACE_FLASH:
                return flashStep;
            default:
                return null;
        }
    }

    /** True when an error has been recorded. */
    public boolean hasCard() {
        return card != null;
    }

    /**
     * True once the capture of the current sub-step is over, so the flow may go on; while it is not,
     * the muscle step's 30 s limit starts when its guide toast ends (ToastFlowAction).
     */
    public boolean canProceed() {
        FlowStep step = currentStep();
        return step != null && step.isFinished();
    }

    /**
     * True while the frame handlers may act: the capture is neither locked (stopped) nor paused.
     */
    public boolean isRunning() {
        return !locked && !paused;
    }
}
