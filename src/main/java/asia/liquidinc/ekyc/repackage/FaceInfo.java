/*
 * Adds a detection status and an OK counter to an image region, and prints them in toString.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Arrays;

public class FaceInfo extends ImageRegionBase {

    // 顔検出状況
    public MuscleDetectionResult faceStatus;

    public int okCounter;

    @Override
    public String toString() {
        // A null region or null landmarks print as empty text. deepToString shows the contents of
        // nested landmark arrays.
        return "{faceBoundingBox:" + (region != null ? region.toString() : "") +
                ", ahhhOkCounter:" + okCounter +
                ", ahhhFaceStatus::" + faceStatus +
                ", faceLandmark:" + (landmarks != null ? Arrays.deepToString(landmarks) : "") +
                "}";
    }
}
