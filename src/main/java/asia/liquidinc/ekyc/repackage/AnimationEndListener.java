package asia.liquidinc.ekyc.repackage;

import android.view.animation.Animation;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ExplanationFirstAnimationView;

/**
 * Loops the fade of the first explanation's right image: 3000 ms after each run ends, the same
 * animation starts again, as long as the view is still shown and its animation not replaced.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    public static final long RESTART_DELAY_MS = 3000L;

    public final ExplanationFirstAnimationView view;

    public AnimationEndListener(ExplanationFirstAnimationView view) {
        this.view = view;
    }

    /** Nothing to do when a run starts; only its end schedules the next one. */
    @Override
    public void onAnimationStart(Animation animation) {
        // no state to update
    }

    /** The animation does not repeat by itself (the restart is posted instead). */
    @Override
    public void onAnimationRepeat(Animation animation) {
        // no state to update
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        view.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.isShown() && view.fadeAnimation == animation) {
                    view.rightImage.startAnimation(animation);
                }
            }
        }, RESTART_DELAY_MS);
    }
}
