/*
 * Runnable that sets the fragment frame's top margin and keeps its other margins; the frame's
 * layout params must be RelativeLayout.LayoutParams.
 */
package asia.liquidinc.ekyc.repackage;

import android.widget.RelativeLayout;

public class OverlayMarginUpdater implements Runnable {

    public final DocumentFragment fragment;
    public final int topMargin;

    public OverlayMarginUpdater(DocumentFragment view, int topMargin) {
        this.fragment = view;
        this.topMargin = topMargin;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.frame.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        // Reassigning the params makes the view request a new layout; editing them alone does not.
        fragment.frame.setLayoutParams(layoutParams);
    }
}
