/*
 * Shows the explanation page for the My Number card. A link on it opens a fixed web page in an
 * external viewer, and the page's animation view is set up for the My Number card type. Showing
 * the page starts the animation, and hiding it stops the animation on the second image.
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

public class ChipMyNumberExplanationFirstView extends LinearLayout {

    public ExplanationFirstAnimationView m_animationView;

    public ChipMyNumberExplanationFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.my_number_explanation_first, this, true);

        initViews();
    }

    /**
     * Finds the link and animation view in the inflated layout, so it must run after inflate. The
     * animation view is set to the My Number card type before it plays.
     */
    public final void initViews() {
        findViewById(R.id.how_to_read_link).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://vendor.example/device-howtoread2/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
        });
        m_animationView = (ExplanationFirstAnimationView) findViewById(R.id.explanation_animation_view);
        m_animationView.setViewModel(ChipDocumentType.MY_NUMBER_CARD);
    }

    /**
     * Any visibility change lands here. VISIBLE replays the explanation animation; INVISIBLE and
     * GONE clear the animation on the second image.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            m_animationView.playAnimation(R.anim.explanation_first);
        } else {
            m_animationView.secondImageView.clearAnimation();
        }
    }
}
