/*
 * Global layout listener that reads the width and height of the host's header view on each layout
 * pass.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

public class ViewSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentCaptureFragmentHost host;

    public ViewSizeLayoutListener(DocumentCaptureFragmentHost host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        this.host.headerView.getWidth();
        this.host.headerView.getHeight();
    }
}
