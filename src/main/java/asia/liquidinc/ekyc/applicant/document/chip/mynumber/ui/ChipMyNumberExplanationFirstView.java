package asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import asia.liquidinc.ekyc.repackage.AnimationEndListener;

import res.AnimationIds;
import res.LayoutIds;
import res.ViewIds;

public class ChipMyNumberExplanationFirstView extends LinearLayout {

    public ExplanationFirstAnimationView animationView;

    public ChipMyNumberExplanationFirstView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(LayoutIds.viewChipMyNumberExplanationFirst, this, true);
        initViews();
    }

    public final void initViews() {
        // Opens the reader list page with ACTION_VIEW, started from this view's context.
        findViewById(ViewIds.readerListLink).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.jpki.go.jp/prepare/reader_writer/android.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
        });
        animationView = findViewById(ViewIds.explanationAnimationView);
        animationView.setViewModel(ExplanationFirstModel.MY_NUMBER_CARD);
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // On VISIBLE the fade animation is loaded anew and restarted on the right image each time.
        // Any other visibility stops it. initViews must have run first so that animationView is
        // set.
        if (visibility == 0) {
            ExplanationFirstAnimationView view = animationView;
            view.fadeAnimation = AnimationUtils.loadAnimation(view.getContext(), AnimationIds.explanationAnimation);
            view.fadeAnimation.setAnimationListener(new AnimationEndListener(view));
            view.rightImage.startAnimation(view.fadeAnimation);
        } else {
            animationView.rightImage.clearAnimation();
        }
    }
}
