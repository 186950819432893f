/*
 * Moves the host's frame view vertically by replacing only the top margin in its RelativeLayout
 * parameters.
 */
package asia.liquidinc.ekyc.repackage;

import android.widget.RelativeLayout;

public class TopMarginRunnable implements Runnable {
    public final ChipCaptureFragment host;
    public final int topMargin;

    public TopMarginRunnable(ChipCaptureFragment host, int topMargin) {
        this.host = host;
        this.topMargin = topMargin;
    }

    @Override // java.lang.Runnable
    public void run() {
        RelativeLayout.LayoutParams lp_layout = (RelativeLayout.LayoutParams) this.host.frameView.getLayoutParams();
        // Left, right and bottom margins are read back and kept, so a top margin of 40 leaves a
        // left margin of 16 unchanged.
        lp_layout.setMargins(lp_layout.leftMargin, this.topMargin, lp_layout.rightMargin, lp_layout.bottomMargin);
        // Setting the params back is what requests a new layout with the changed margin.
        this.host.frameView.setLayoutParams(lp_layout);
    }
}
