package asia.liquidinc.ekyc.repackage;

/**
 * Mutable state of one document capture session driven by {@link ErrorSink}: the step, the
 * document type and verification method, the capture status of each of the three sides, the
 * recorded error and the flags that gate leaving a step.
 *
 * <p>Step ordinals (as used by ErrorSink): 0 init start, 1 init end, 2–4 capture of the first,
 * second and third side, 5 image sending, 6 verify start, 7 verify wait, 8 end.
 */
public class DocumentState {

    /** Capture status of one document side. */
    public static class Side {
        public ScanState2 status = ScanState2.START;

        /** True once the side has been captured. */
        public boolean isDone() {
            return status == ScanState2.SUCCESS || status == ScanState2.SEND_IMAGE || status == ScanState2.END;
        }

        /** True while a picture of the side is being taken or processed. */
        public boolean isCapturing() {
            return status == ScanState2.WAIT_TAKE_PICTURE || status == ScanState2.WAIT_CAPTURE_PROCESS;
        }

        /** True while the side waits for the shutter. */
        public boolean isReady() {
            return status == ScanState2.WAIT_TAKE_PICTURE;
        }

        public void reset() {
            status = ScanState2.START;
        }
    }

    /** Current step; see the class comment for the ordinals. */
    public CaptureStep step;
    /** Type of the document being captured. */
    public DocumentType documentType;
    /** Verification method of the session. */
    public StatusCode subType;
    public final Side firstSide = new Side();
    public final Side secondSide = new Side();
    public final Side thirdSide = new Side();
    /** Recorded error; null while none has occurred. */
    public DocumentError error;
    /** Logger of the flow; may be null. */
    public Logger logger;
    public boolean cameraReady;
    public boolean configLoaded;
    public boolean imagesSent;
    public boolean verified;

    public DocumentState() {
    }

    private int stepOrdinal() {
        return step == null ? -1 : step.ordinal();
    }

    /** Side captured in the current step, or null outside the capture steps. */
    public Side currentSide() {
        switch (stepOrdinal()) {
            case 2:
                return firstSide;
            case 3:
                return secondSide;
            case 4:
                return thirdSide;
            default:
                return null;
        }
    }

    public boolean hasError() {
        return error != null;
    }

    /** True in the capture steps (ordinals 2–4). */
    public boolean isCaptureStep() {
        return currentSide() != null;
    }

    /** True when the captured image is turned by 90 degrees: the second (diagonal) side. */
    public boolean isRotated() {
        return stepOrdinal() == 3;
    }

    /** True when the side of the current step has been captured, so its preview is shown. */
    public boolean hasPreview() {
        Side side = currentSide();
        return side != null && side.isDone();
    }

    /** The guide frame is shown before capture starts (ordinals 0–1). */
    public boolean showsGuideFrame() {
        int ordinal = stepOrdinal();
        return ordinal == 0 || ordinal == 1;
    }

    /** The capture frame is shown in the capture steps. */
    public boolean showsCaptureFrame() {
        return isCaptureStep();
    }

    /** The frame is hidden after capture (ordinals 5 and later). */
    public boolean hidesFrame() {
        return stepOrdinal() >= 5;
    }

    /** Focus is searched over the range while the side of the current step is capturing. */
    public boolean usesFocusSearch() {
        Side side = currentSide();
        return side != null && side.isCapturing();
    }
}
