/*
 * Moves the owner's face frame view up and down. Each animated integer becomes the view's top
 * margin in its RelativeLayout, and requestLayout applies it.
 */
package asia.liquidinc.ekyc.repackage;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.applicant.face.ui.FaceFrameView;

public class FaceFrameAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final Marker23 owner;

    public FaceFrameAnimatorListener(Marker23 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Null check on owner
        if (this.owner == null) {
            return;
        }

        // Get animated value
        int animatedValue = (int) animation.getAnimatedValue();

        // Cast to FaceFrameHolder to access the FaceFrameView
        FaceFrameHolder holder = (FaceFrameHolder) this.owner;
        FaceFrameView frameView = holder.frameView;

        int defaultOffset = FaceFrameView.DEFAULT_OFFSET;

        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) frameView.getLayoutParams();
        layoutParams.topMargin = animatedValue;
        // Without requestLayout the changed margin would not be applied until some later layout
        // pass.
        frameView.requestLayout();
    }
}
