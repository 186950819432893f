/*
 * Pair of images with a caption, used in the explanation panel. After inflation binds the views,
 * setViewModel fills the left and right images from the model's titleRes and subtitleRes, keeps
 * its iconRes in textResId and hides the caption. The fadeAnimation field is set from outside, by
 * the panel that owns this view, each time that panel becomes visible.
 */
package asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipDocumentType;
import asia.liquidinc.ekyc.R;

public class ExplanationFirstAnimationView extends RelativeLayout {
    public Animation fadeAnimation;
    public Handler handler = new Handler();
    public ImageView leftImage;
    public ImageView rightImage;
    public TextView captionView;
    public int textResId;

    public ExplanationFirstAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.view_explanation_first_animation, this, true);
        leftImage = findViewById(R.id.explanation_left_image);
        rightImage = findViewById(R.id.explanation_right_image);
        captionView = findViewById(R.id.explanation_caption);
    }

    public void setViewModel(ChipDocumentType explanationFirstModel) {
        leftImage.setImageResource(explanationFirstModel.titleRes);
        rightImage.setImageResource(explanationFirstModel.subtitleRes);
        textResId = explanationFirstModel.iconRes;
        // GONE rather than INVISIBLE, so the caption takes no space in the layout.
        captionView.setVisibility(View.GONE);
    }
}
