/*
 * Mutable container for the bitmaps, frame rectangles, scale factors and confidence that feed one
 * detection. The constructor sets every field to null or zero.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * 検出元データ
 */
public class DetectionSource {
    public RotatedBitmapHolder trimBitmap;
    public RotatedBitmapHolder cardBitmap;
    public BoundingBox trimFrameRect;
    public BoundingBox cardFrameRect;
    public float scaleScreenToCapture;
    public float scaleCaptureToTfliteInput;
    public float confidence;

    public DetectionSource() {
        trimBitmap = null;
        cardBitmap = null;
        trimFrameRect = null;
        cardFrameRect = null;
        scaleScreenToCapture = 0;
        scaleCaptureToTfliteInput = 0;
        confidence = 0;
    }

    @Override
    public String toString() {
        // Both bitmaps are left out of the text; only the two rectangles, the two scales and the
        // confidence are printed.
        return "DetectionSource{" +
                ", trimFrameRect=" + trimFrameRect +
                ", cardFrameRect=" + cardFrameRect +
                ", scaleScreenToCapture=" + scaleScreenToCapture +
                ", scaleCaptureToTfliteInput=" + scaleCaptureToTfliteInput +
                ", confidence=" + confidence +
                '}';
    }
}
