package asia.liquidinc.ekyc.repackage;

/**
 * Per-session face capture records: the capture mode in use and the records of the front, side
 * (facial muscle) and back (flash) detections, which ChipPreparationState resets between sessions.
 * The face screen's session log is a {@link CaptureSessionController}.
 */
public class FaceSessionState implements SessionLog {
    /** File of the session log; null when it could not be opened. */
    public final LogFile logFile;
    /** Formats the records as JSON; null falls back to a new serializer per call. */
    public final FaceDetectionJsonSerializer serializer;
    public CaptureMode captureMode;
    public final DetectionRecord frontState = new FaceTrackingSummary();
    public final DetectionRecord sideState = new MessageLog();
    public final DetectionRecord backState = new MessageList();
    /** Set once the photo of this session has been captured. */
    public boolean captured;
    /** Set once the record of this session has been logged. */
    public boolean reported;
    /** Set when the capture is cancelled; cleared on every start. */
    public boolean canceled;

    public FaceSessionState(LogFile logFile, FaceDetectionJsonSerializer serializer) {
        this.logFile = logFile;
        this.serializer = serializer;
    }

    /** Stamps the start time of the current record. */
    public void start() {
        currentState().startTime = System.currentTimeMillis();
    }

    /** Records the size of the captured frame in the current record. */
    public void setFrame(int left, int top, int width, int height) {
        currentState().captureSize = new BoundingBox(left, top, width, height);
    }

    /** Record of the current capture mode: front, back (flash) or side (facial muscle). */
    public DetectionRecord currentState() {
        if (captureMode == null) {
            return frontState;
        }
        switch (captureMode) {
            case FLASH:
                return backState;
            case MUSCLE:
                return sideState;
            case FRONT:
            default:
                return frontState;
        }
    }

    /** Stamps the end time of the current record. */
    public void markEnd() {
        currentState().endTime = System.currentTimeMillis();
    }

    /** JSON of the current record, in the format of its capture mode. */
    public String toJson() throws org.json.JSONException {
        FaceDetectionJsonSerializer serializer = this.serializer != null ? this.serializer : new FaceDetectionJsonSerializer();
        switch (captureMode == null ? CaptureMode.FRONT : captureMode) {
            case FLASH:
                return serializer.toFaceFlashJson((MessageList) backState);
            case MUSCLE:
                return serializer.toFacialMuscleJson((MessageLog) sideState);
            case FRONT:
            default:
                return serializer.toFaceFrontJson((FaceTrackingSummary) frontState);
        }
    }
}
