/*
 * Applies one of four optional visual states to a DocumentFrameView when run. The first non-null
 * state in the order imageState, fallbackState, defaultState, dimensionState wins, and the rest
 * are ignored. If all four are null, run does nothing. The first three set the frame image
 * resource and the guide image's visibility. The last one does the same and also resizes and
 * repositions the frame image from dimension resources.
 */
package asia.liquidinc.ekyc.repackage;

import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameView;

public class DocumentFrameUpdater implements Runnable {
    public DocumentFrameView frameView;
    public ScreenState fallbackState;
    public PassportGuide dimensionState;
    public ChipAnimationStep imageState;
    public ScreenState defaultState;

    @Override // java.lang.Runnable
    public void run() {
        // Checked first, so a set imageState overrides every other state even when those are also
        // set.
        ChipAnimationStep chipAnimationStep = this.imageState;
        if (chipAnimationStep != null) {
            DocumentFrameView documentFrameView = this.frameView;
            int i = chipAnimationStep.viewId;
            documentFrameView.frameImage.setImageResource(i);
            documentFrameView.guideImage.setVisibility(chipAnimationStep.visibility);
            return;
        }
        ScreenState guideStep = this.fallbackState;
        if (guideStep != null) {
            DocumentFrameView documentFrameView2 = this.frameView;
            int i2 = guideStep.resId;
            documentFrameView2.frameImage.setImageResource(i2);
            documentFrameView2.guideImage.setVisibility(guideStep.visibility);
            return;
        }
        ScreenState screenState = this.defaultState;
        if (screenState != null) {
            DocumentFrameView documentFrameView3 = this.frameView;
            int i3 = screenState.resId;
            documentFrameView3.frameImage.setImageResource(i3);
            documentFrameView3.guideImage.setVisibility(screenState.visibility);
            return;
        }
        PassportGuide passPageType = this.dimensionState;
        if (passPageType != null) {
            DocumentFrameView documentFrameView4 = this.frameView;
            // getDimension returns pixels as a float already scaled for the display. The int casts
            // below truncate, so 47.8 becomes 47.
            float width = documentFrameView4.getResources().getDimension(passPageType.titleId);
            float height = documentFrameView4.getResources().getDimension(passPageType.messageId);
            float l = documentFrameView4.getResources().getDimension(passPageType.hintId);
            float t = documentFrameView4.getResources().getDimension(passPageType.iconId);
            // Left and right margins both come from hintId, and top and bottom both from iconId,
            // so the image is inset symmetrically on each axis.
            float r = documentFrameView4.getResources().getDimension(passPageType.hintId);
            float b = documentFrameView4.getResources().getDimension(passPageType.iconId);
            // The cast requires the frame image to sit in a RelativeLayout. Setting the params
            // back afterwards is what makes the new size and margins take effect.
            RelativeLayout.LayoutParams lp_image = (RelativeLayout.LayoutParams) documentFrameView4.frameImage.getLayoutParams();
            lp_image.width = (int) width;
            lp_image.height = (int) height;
            lp_image.setMargins((int) l, (int) t, (int) r, (int) b);
            documentFrameView4.frameImage.setLayoutParams(lp_image);
            int i4 = passPageType.code;
            documentFrameView4.frameImage.setImageResource(i4);
            documentFrameView4.guideImage.setVisibility(passPageType.imageFlag);
        }
    }
}
