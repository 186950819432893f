/*
 * Runnable that changes only the top margin of the target's frameView and keeps the left, right
 * and bottom margins. Setting the params again makes the view lay itself out anew.
 */
package asia.liquidinc.ekyc.repackage;

import android.widget.RelativeLayout;

public class TopMarginUpdater implements Runnable {
    public final DocumentCaptureFragment target;
    public final int topMargin;

    public TopMarginUpdater(DocumentCaptureFragment target, int topMargin) {
        this.target = target;
        this.topMargin = topMargin;
    }

    @Override
    public void run() {
        // The frame view must sit in a RelativeLayout, or this cast throws ClassCastException.
        final RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) target.frameView.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, topMargin,
                layoutParams.rightMargin, layoutParams.bottomMargin);
        target.frameView.setLayoutParams(layoutParams);
    }
}
