package asia.liquidinc.ekyc.repackage;

/**
 * One front (base) step detection frame, as {@link FaceTrackingSummary} collects them; it has the
 * fields of the flash step's {@link FaceDetectionResult} and adds none.
 */
public class FaceTrackingResult extends FaceDetectionResult {
}
