/*
 * Runnable that hides the explanation view's message and then starts the view's configured
 * animation on its second image.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ExplanationFirstAnimationView;

public class AnimationStarter implements Runnable {
    public final ExplanationFirstAnimationView view;

    public AnimationStarter(
            ExplanationFirstAnimationView view
    ) {
        this.view = view;
    }

    @Override
    public void run() {
        // The animation field is read when run() executes, so whichever animation is set then is
        // the one started.
        ExplanationFirstAnimationView view = this.view;
        view.messageView.setVisibility(View.GONE);
        view.secondImageView.startAnimation(view.animation);
    }
}
