/*
 * Identifiable wrapper around one FaceFrameView, fixed at construction because the field is final.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.face.ui.FaceFrameView;

public class FaceFrameHolder2 implements Identifiable {
    public final FaceFrameView frameView;

    public FaceFrameHolder2(FaceFrameView frameView) {
        this.frameView = frameView;
    }
}
