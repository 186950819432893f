/*
 * Implements Marker23 by holding a reference to a FaceFrameView set once at construction.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.face.ui.FaceFrameView;

public class FaceFrameHolder implements Marker23 {
    public final FaceFrameView frameView;

    public FaceFrameHolder(FaceFrameView frameView) {
        this.frameView = frameView;
    }
}
