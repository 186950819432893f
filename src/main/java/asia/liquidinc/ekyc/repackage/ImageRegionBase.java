/*
 * A base class for detection results. It holds a bounding box, landmark points and a frame status.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class ImageRegionBase {

    public BoundingBox region;
    public float[][] landmarks;
    public FaceFrameState frameDetectionStatus;

    public void setRegion(int left, int top, int right, int bottom) {
        region = new BoundingBox(left, top, right, bottom);
    }

    public void setPoints(float[][] points) {
        // Makes a shallow copy: the outer array is cloned but the inner rows are shared. A null
        // argument leaves the previous points in place.
        if (points != null) this.landmarks = points.clone();
    }
}
