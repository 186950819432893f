/*
 * Runnable that makes the fragment's frame view and vector overlay visible; because it changes
 * views, it must run on the main thread.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

public class ShowViewsTask implements Runnable {
    public final DocumentCaptureFragment view;

    public ShowViewsTask(DocumentCaptureFragment view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Both views are shown in the same run.
        this.view.frameView.setVisibility(View.VISIBLE);
        this.view.vectorOverlay.setVisibility(View.VISIBLE);
    }
}
