package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Explanation screen with a help link and an animation that follows this view's visibility.
 */
public class ChipResidenceCardExplanationFirstView extends LinearLayout {

    public ExplanationFirstAnimationView animationView;

    public ChipResidenceCardExplanationFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(UiResources.LayoutIds.chipResidenceCardExplanationFirstView, this, true);

        setupViews();
    }

    /**
     * Tapping the link opens the URL with ACTION_VIEW in whichever app handles it.
     */
    public final void setupViews() {
        findViewById(UiResources.ViewIds.residenceCardHowToReadLink).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://vendor.example/howtoread2/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
        });
        animationView = (ExplanationFirstAnimationView) findViewById(UiResources.ViewIds.residenceCardExplanationAnimation);
        // Must run before any setVisibility call, because the override uses animationView.
        animationView.setViewModel(ChipDocumentType.RESIDENCE_CARD);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            animationView.playAnimation(UiResources.AnimationIds.explanationFirstAnimation);
        } else {
            animationView.secondImageView.clearAnimation();
        }
    }
}
