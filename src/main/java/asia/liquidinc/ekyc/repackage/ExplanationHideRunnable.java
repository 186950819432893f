/*
 * Runnable that removes the explanation view's caption and then starts the view's stored fade
 * animation on its right image.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ExplanationFirstAnimationView;

public class ExplanationHideRunnable implements Runnable {
    public final ExplanationFirstAnimationView view;

    public ExplanationHideRunnable(ExplanationFirstAnimationView view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        // GONE rather than INVISIBLE, so the caption also gives up its layout space.
        this.view.captionView.setVisibility(View.GONE);
        this.view.rightImage.startAnimation(this.view.fadeAnimation);
    }
}
