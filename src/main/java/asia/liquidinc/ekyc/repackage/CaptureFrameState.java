package asia.liquidinc.ekyc.repackage;

/**
 * Per-session face capture records: the capture mode in use and the records of the front, side
 * (facial muscle) and back (flash) detections, which ChipPreparationState resets between sessions.
 */
public class CaptureFrameState {
    public CaptureMode faceType;
    public final DetectionRecord frontState = new FaceTrackingSummary();
    public final DetectionRecord sideState = new MessageLog();
    public final DetectionRecord backState = new MessageList();
}
