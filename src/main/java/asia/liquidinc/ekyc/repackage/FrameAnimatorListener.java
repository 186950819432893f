/*
 * Resizes a face frame view while an animator runs.
 */
package asia.liquidinc.ekyc.repackage;

import android.animation.ValueAnimator;

public class FrameAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Identifiable frame;

    public FrameAnimatorListener(Identifiable frame) {
        this.frame = frame;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Identifiable identifiable = this.frame;
        if (identifiable != null) {
            // The animator must define integer values named left, top, right and bottom; a missing
            // name gives null, and unboxing it throws.
            int left = ((Integer) animation.getAnimatedValue("left")).intValue();
            int top = ((Integer) animation.getAnimatedValue("top")).intValue();
            int right = ((Integer) animation.getAnimatedValue("right")).intValue();
            int bottom = ((Integer) animation.getAnimatedValue("bottom")).intValue();
            FaceFrameHolder2 frameHolder = (FaceFrameHolder2) identifiable;
            // Only the size is applied: width is right minus left and height is bottom minus top.
            // For example, left 10 and right 110 give a width of 100.
            frameHolder.frameView.setFrameSize(right - left, bottom - top);
        }
    }
}
