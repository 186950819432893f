package asia.liquidinc.ekyc.repackage;

import android.graphics.RectF;

/**
 * One document detection of the TFLite detector: the detected document side, its confidence (compared
 * when ranking detections) and its bounding box in image coordinates.
 */
public class OverlayState {
    public DocumentType3 state;
    public Float scale;
    public RectF bounds;
}
