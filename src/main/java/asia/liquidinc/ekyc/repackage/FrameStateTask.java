package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameView;

/**
 * Shows a capture state on the card frame: the frame image and the guide image's visibility. The
 * card screen keeps one instance and rewrites its fields before each post; exactly one of the
 * state fields is set, depending on the card type's state enum.
 */
public class FrameStateTask implements Runnable {
    public DocumentFrameView target;
    public ScreenState guideStep;
    public ScreenState screenState;
    public ChipAnimationStep animationStep;
    public FaceGuideStep extraState;

    @Override
    public void run() {
        // Touches views, so it runs on the UI thread.
        if (guideStep != null) {
            show(guideStep.resId, guideStep.visibility);
        } else if (screenState != null) {
            show(screenState.resId, screenState.visibility);
        } else if (animationStep != null) {
            show(animationStep.viewId, animationStep.visibility);
        } else if (extraState != null) {
            show(extraState.drawableId, extraState.visibility);
        }
    }

    private void show(int imageResId, int visibility) {
        target.frameImage.setImageResource(imageResId);
        target.guideImage.setVisibility(visibility);
    }
}
