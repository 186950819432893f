/*
 * Shows two images and a caption chosen from a ChipDocumentType, and animates the second image.
 * setViewModel picks the resources and hides the caption. When the animation ends, the caption
 * appears with the stored text, and an AnimationStarter for this view is posted to run three
 * seconds later.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.AnimationStarter;

public class ExplanationFirstAnimationView extends RelativeLayout {

    public ImageView firstImageView;
    public ImageView secondImageView;
    public TextView messageView;

    /**
     * Caption resource kept by setViewModel and shown only once an animation ends.
     */
    public int textResId;

    public ExplanationFirstAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_explanation_first_animation, this, true);
        firstImageView = (ImageView) findViewById(R.id.explanation_left_image);
        secondImageView = (ImageView) findViewById(R.id.explanation_right_image);
        messageView = (TextView) findViewById(R.id.explanation_caption);
    }

    /**
     * Created during construction, so it posts to the looper of the thread that builds the view.
     */
    public Handler handler = new Handler();
    public Animation animation;

    /**
     * The caption is hidden here and stays hidden until the next animation end.
     */
    public void setViewModel(ChipDocumentType type) {
        firstImageView.setImageResource(type.titleRes);
        secondImageView.setImageResource(type.subtitleRes);
        textResId = type.iconRes;
        messageView.setVisibility(View.GONE);
    }

    /**
     * Loads a new Animation on every call and replaces the field, so only the latest one is kept.
     */
    public void playAnimation(int animRes) {
        animation = AnimationUtils.loadAnimation(getContext(), animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(textResId);
                // Runs AnimationStarter with this view after 3000 ms on the handler's looper.
                handler.postDelayed(new AnimationStarter(ExplanationFirstAnimationView.this), 3000);
            }
        });
        secondImageView.startAnimation(animation);
    }
}
