/*
 * Explanation panel for the card reader: it inflates its layout, makes the how-to-read link open a
 * web page in whatever app handles ACTION_VIEW, and fills the embedded animation view with the My
 * Number card model. Showing the panel restarts the fade animation on the animation view's right
 * image, and hiding it stops that animation.
 */
package asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipDocumentType;
import asia.liquidinc.ekyc.repackage.AnimationEndListener;

import asia.liquidinc.ekyc.R;

public class ChipMyNumberExplanationFirstView extends LinearLayout {

    public ExplanationFirstAnimationView animationView;

    public ChipMyNumberExplanationFirstView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.view_chip_my_number_explanation_first, this, true);
        initViews();
    }

    public final void initViews() {
        findViewById(R.id.how_to_read_link).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.jpki.go.jp/prepare/reader_writer/android.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
        });
        animationView = findViewById(R.id.explanation_animation_view);
        animationView.setViewModel(ChipDocumentType.MY_NUMBER_CARD);
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // 0 is View.VISIBLE; a fresh Animation is loaded on each show so the sequence starts from
        // the beginning, and its listener is given the animation view.
        if (visibility == 0) {
            ExplanationFirstAnimationView view = animationView;
            view.fadeAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.explanation_first);
            view.fadeAnimation.setAnimationListener(new AnimationEndListener(view));
            view.rightImage.startAnimation(view.fadeAnimation);
        } else {
            // Any other value, INVISIBLE or GONE, stops the running animation so it does not keep
            // playing while the panel is hidden.
            animationView.rightImage.clearAnimation();
        }
    }
}
