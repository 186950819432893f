package asia.liquidinc.ekyc.repackage;

import android.widget.RelativeLayout;

/**
 * Moves the passport frame to a new top margin; the frame view's parent is a RelativeLayout. Runs
 * on the UI thread.
 */
public class SetFocusTask implements Runnable {
    public final DocumentFragment fragment;
    public final int topMargin;

    public SetFocusTask(DocumentFragment fragment, int topMargin) {
        this.fragment = fragment;
        this.topMargin = topMargin;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.frame.getLayoutParams();
        params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin);
        fragment.frame.setLayoutParams(params);
    }
}
