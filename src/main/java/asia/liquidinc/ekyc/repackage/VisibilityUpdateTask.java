package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * Runnable that hides the host's frame view while keeping its space, removes the round-rect
 * overlay from layout, and shows the vector overlay.
 */
public class VisibilityUpdateTask implements Runnable {
    public final DocumentCaptureFragment host;

    public VisibilityUpdateTask(DocumentCaptureFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.frameView.setVisibility(View.INVISIBLE);
        this.host.roundRectOverlay.setVisibility(View.GONE);
        this.host.vectorOverlay.setVisibility(View.VISIBLE);
    }
}
