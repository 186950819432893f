package asia.liquidinc.ekyc.repackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import asia.liquidinc.ekyc.applicant.face.ui.FaceFrameView;

public class FrameAnimatorListener2 extends AnimatorListenerAdapter {
    public final Identifiable owner;

    public FrameAnimatorListener2(Identifiable identifiable) {
        this.owner = identifiable;
    }

    /**
     * Clears the frame view's animating flag. A null owner is skipped, and a non-null owner must
     * be a FaceFrameHolder2.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Identifiable identifiable = this.owner;
        if (identifiable != null) {
            FaceFrameView.setAnimating(((FaceFrameHolder2) identifiable).frameView, false);
        }
    }
}
