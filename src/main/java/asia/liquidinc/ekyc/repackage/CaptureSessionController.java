package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's capture session log, as the face screen creates it and the capture event
 * handler drives it (start, frames, end); the records themselves are {@link FaceSessionState}'s.
 */
public class CaptureSessionController extends FaceSessionState {

    public CaptureSessionController(LogFile logFile, FaceDetectionJsonSerializer serializer) {
        super(logFile, serializer);
    }
}
