/*
 * Custom layout that draws the face guide frame with a left and a right indicator image.
 * applyState renders a FrameState by showing or hiding the indicators and swapping the frame
 * drawable. For the still states it also resizes the frame from the cached display size and
 * restores the top margin. For FLASH_ANIMATION it sets the animating flag and runs two one-second
 * animators that stretch the frame to the full display width and remove its top margin. While
 * animating is true, every applyState call is ignored until the flag is reset through setAnimating
 * or the field.
 */
package asia.liquidinc.ekyc.applicant.face.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Display;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.repackage.FaceFrameAnimatorListener;
import asia.liquidinc.ekyc.repackage.FaceFrameHolder;
import asia.liquidinc.ekyc.repackage.FaceFrameHolder2;
import asia.liquidinc.ekyc.repackage.FrameAnimatorListener;
import asia.liquidinc.ekyc.repackage.FrameAnimatorListener2;
import asia.liquidinc.ekyc.repackage.IntPair;

import asia.liquidinc.ekyc.R;

import java.util.Objects;

public class FaceFrameView extends RelativeLayout {

    public static final int DEFAULT_OFFSET = 0;
    public ImageView frameImage;
    public ImageView leftIndicator;
    public ImageView rightIndicator;
    public float sidePadding;
    public float horizontalPadding;
    public float topMarginPx;
    public boolean animating = false;
    public Point displaySize;
    public Size faceFrameSize;

    public FaceFrameView(Context context) {
        super(context);
    }

    /**
     * Static setter that returns the value it stores, so it can be used inside an expression;
     * clearing the flag lets applyState respond again after a flash animation.
     */
    public static boolean setAnimating(FaceFrameView faceFrameView, boolean animating) {
        faceFrameView.animating = animating;
        return animating;
    }

    /**
     * Lazily computes and caches the frame size: the width is the display width minus both
     * paddings, and the height is 1.23 times the width, truncated to int. Example: a 1080 px
     * display with 48 px paddings gives 984 by 1210 (984 * 1.23 = 1210.32). Once cached, it is
     * never recomputed, even if the display size changes.
     */
    private Size getDefaultFaceFrameSize() {
        if (faceFrameSize == null) {
            float width = getDisplayPoint().x - horizontalPadding - sidePadding;
            faceFrameSize = new Size((int) width, (int) (width * 1.23f));
        }
        return faceFrameSize;
    }

    /**
     * Caches the display size on the first call; getDisplay returns null while the view is not
     * attached to a window, so that first call has to come after attachment.
     */
    private Point getDisplayPoint() {
        if (displaySize != null) {
            return displaySize;
        } else {
            displaySize = new Point();
        }
        Display display = getDisplay();
        display.getSize(displaySize);
        return displaySize;
    }

    public void applyState(FrameState frameState) {

        // Ignoring updates during the flash animation keeps them from overwriting the animated
        // bounds, indicators and image.
        if (animating) {
            return;
        }

        leftIndicator.setVisibility(frameState.primaryVisible ? VISIBLE : GONE);
        rightIndicator.setVisibility(frameState.secondaryVisible ? VISIBLE : GONE);
        frameImage.setImageResource(frameState.imageRes);

        // Only the front and muscle states reset size and margin; the flash states keep whatever
        // bounds they already have, including the enlarged ones left by the animation.
        switch (frameState) {
            case OFF:
            case ON:
            case OK:
            case MUSCLE_OFF:
            case MUSCLE_ON:
            case MUSCLE_OK:
                Size faceFrameSize = getDefaultFaceFrameSize();
                setFrameSize(faceFrameSize.getWidth(), faceFrameSize.getHeight());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                params.topMargin = (int) topMarginPx;
                requestLayout();
                break;
            default:
                break;
        }

        if (frameState == FrameState.FLASH_ANIMATION) {
            animating = true;

            int left = getLeft();
            int top = getTop();
            int right = getRight();
            int bottom = getBottom();

            int[] location = new int[2];
            getLocationOnScreen(location);

            int lx = location[0];
            int tx = location[1];

            float vw = getWidth();
            // Scale that takes the current width to the display width; the height grows by the
            // same factor below, so the frame keeps its aspect ratio.
            float factor = getDisplayPoint().x / vw;
            float vh = getHeight();

            int targetTop = (int) (top - topMarginPx);
            int displayWidth = getDisplayPoint().x;
            float margin = topMarginPx;

            // Drop the top margin while the frame grows to the full display width
            FaceFrameHolder holder = new FaceFrameHolder(this);
            ValueAnimator valueAnimator = ValueAnimator.ofInt((int) margin, 0);
            valueAnimator.addUpdateListener(new FaceFrameAnimatorListener(holder));
            valueAnimator.setDuration(1000).start();
            IntPair topRange = new IntPair(tx, targetTop);
            IntPair rightRange = new IntPair(right, displayWidth);
            // The bottom moves down by the height gained at full width, less the removed top
            // margin. Example: display 1080, view 984 by 1210, margin 100 gives a factor of about
            // 1.0976, a gain of 118 px after truncation, and a target of bottom + 18.
            IntPair bottomRange = new IntPair(bottom, (int) (bottom - margin + (int) (factor * vh - vh)));
            FaceFrameHolder2 boxes = new FaceFrameHolder2(this);
            Objects.toString(topRange);
            Objects.toString(rightRange);
            Objects.toString(bottomRange);
            // Animates this view's own left, top, right and bottom: left goes from the on-screen x
            // to 0 and right goes to the display width, so the frame ends as wide as the display,
            // while top ends at its laid-out top minus the margin.
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    this,
                    PropertyValuesHolder.ofInt("left", lx, 0),
                    PropertyValuesHolder.ofInt("top", topRange.first, topRange.second),
                    PropertyValuesHolder.ofInt("right", rightRange.first, rightRange.second),
                    PropertyValuesHolder.ofInt("bottom", bottomRange.first, bottomRange.second));

            // Both listeners share one holder of this view: the first is called on each animation
            // frame, the second on the animator's start and end events.
            FrameAnimatorListener focusLimitProgressListener = new FrameAnimatorListener(boxes);
            objectAnimator.addUpdateListener(focusLimitProgressListener);
            FrameAnimatorListener2 animatorListener = new FrameAnimatorListener2(boxes);
            objectAnimator.addListener(animatorListener);
            objectAnimator.setDuration(1000).start();
        }
    }

    /**
     * Only this constructor inflates the child layout and reads the dimensions that applyState and
     * setFrameSize depend on. Both paddings come from the same side-margin dimension, so the frame
     * width is the display width minus twice that margin.
     */
    public FaceFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_face_frame, this, true);
        frameImage = findViewById(R.id.face_frame_image);
        leftIndicator = findViewById(R.id.face_frame_left_indicator);
        rightIndicator = findViewById(R.id.face_frame_right_indicator);
        topMarginPx = getResources().getDimension(R.dimen.face_frame_top_margin);
        horizontalPadding = getResources().getDimension(R.dimen.face_frame_side_margin);
        sidePadding = getResources().getDimension(R.dimen.face_frame_side_margin);
    }

    public FaceFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Applies one size to this view and to the frame image; both casts require the parents to use
     * RelativeLayout.LayoutParams, otherwise they throw ClassCastException.
     */
    public final void setFrameSize(int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = width;
        params.height = height;

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) frameImage.getLayoutParams();
        params2.width = width;
        params2.height = height;

        requestLayout();
    }

}
