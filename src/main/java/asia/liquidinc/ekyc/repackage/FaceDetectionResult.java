/*
 * Face detection output that adds a still counter and a face status to the inherited region and
 * landmarks; toString prints all four.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Arrays;

public class FaceDetectionResult extends ImageRegionBase {
    public int baseStillCounter;

    public FaceState baseFaceStatus;

    @Override
    public String toString() {
        // A null region or null landmarks print as empty text, not as null.
        String boundingBoxStr = (null != this.region ? this.region.toString() : "");
        String faceLandmarkStr =  (null != this.landmarks ? Arrays.deepToString(this.landmarks) : "");

        return "{faceBoundingBox:" + boundingBoxStr + ", baseStillCounter:" + this.baseStillCounter + ", baseFaceStatus:" + this.baseFaceStatus + ", faceLandmark:" + faceLandmarkStr + "}";
    }
}
