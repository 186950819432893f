package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * Hides the flash overlay: removes the layout and draw listeners that FlashLayoutRunnable added
 * and hides the view.
 */
public class HideFlashTask implements Runnable {
    public final DocumentCaptureFragmentHost host;

    public HideFlashTask(DocumentCaptureFragmentHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.flashView.clearListeners();
        host.globalLayoutListener = null;
        host.drawListener = null;
        host.flashView.setVisibility(View.GONE);
    }
}
