package asia.liquidinc.ekyc.repackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import asia.liquidinc.ekyc.applicant.face.ui.FaceFrameView;

public class FrameAnimatorListener extends AnimatorListenerAdapter {
    public final Identifiable owner;

    public FrameAnimatorListener(Identifiable identifiable) {
        this.owner = identifiable;
    }

    /**
     * Clears the frame view's animating flag. A null owner is skipped, and a non-null owner must
     * be a FaceFrameHolder.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Identifiable identifiable = this.owner;
        if (identifiable != null) {
            FaceFrameView.setAnimating(((FaceFrameHolder) identifiable).frameView, false);
        }
    }
}
