/*
 * Shows an explanation page with a link that opens a web page in another app, plus an animation
 * view configured with the residence card type. Making the view visible starts the animation on
 * the second image, and any other visibility clears it.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import asia.liquidinc.ekyc.R;

public class ChipResidenceCardExplanationFirstView extends LinearLayout {

    public ExplanationFirstAnimationView animationView;

    public ChipResidenceCardExplanationFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chip_residence_card_explanation_first_view, this, true);

        setupViews();
    }

    /**
     * Runs from the constructor after inflation; setVisibility relies on animationView being
     * assigned here.
     */
    public final void setupViews() {
        findViewById(R.id.how_to_read_link).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://vendor.example/howtoread2/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // ACTION_VIEW with a web URI goes to whatever app handles such links;
                // startActivity throws ActivityNotFoundException if no app does.
                getContext().startActivity(intent);
            }
        });
        animationView = (ExplanationFirstAnimationView) findViewById(R.id.explanation_animation_view);
        animationView.setViewModel(ChipDocumentType.RESIDENCE_CARD);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            animationView.playAnimation(R.anim.explanation_first);
        } else {
            // Clears only the second image's animation, which is the one playAnimation starts.
            animationView.secondImageView.clearAnimation();
        }
    }
}
