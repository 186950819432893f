/*
 * Applies the stored FrameState to the FaceFrameView when run; both fields must be assigned before
 * it is posted.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.face.ui.FaceFrameView;
import asia.liquidinc.ekyc.applicant.face.ui.FrameState;

public class FaceFrameRunnable implements Runnable {

    public FrameState callback;

    public FaceFrameView faceFrameView;

    @Override
    public void run() {
        faceFrameView.applyState(callback);
    }
}
