package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameView;

/**
 * Shows a driving history card capture state on the card frame: the frame image and the guide
 * image's visibility. Runs on the UI thread.
 */
public class HistoryCardStepTask implements Runnable {
    public final DocumentCaptureFragment owner;
    public final ScreenState step;

    public HistoryCardStepTask(DocumentCaptureFragment owner, ScreenState step) {
        this.owner = owner;
        this.step = step;
    }

    @Override
    public void run() {
        DocumentFrameView frameView = owner.frameView;
        frameView.frameImage.setImageResource(step.resId);
        frameView.guideImage.setVisibility(step.visibility);
    }
}
