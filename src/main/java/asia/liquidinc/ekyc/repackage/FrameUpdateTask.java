/*
 * Runnable that applies one FrameStatus to the frame view of a DocumentCaptureFragment, setting
 * the frame image resource and the guide image visibility from the status.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameView;

public class FrameUpdateTask implements Runnable {
    public final DocumentCaptureFragment owner;
    public final FrameStatus status;

    public FrameUpdateTask(DocumentCaptureFragment documentCaptureFragment, FrameStatus frameStatus) {
        this.owner = documentCaptureFragment;
        this.status = frameStatus;
    }

    @Override
    public void run() {
        DocumentFrameView documentFrameView = this.owner.frameView;
        FrameStatus frameStatus = this.status;
        documentFrameView.frameImage.setImageResource(frameStatus.imageResId);
        documentFrameView.guideImage.setVisibility(frameStatus.visibility);
    }
}
