/*
 * Applies a flash mode to a capture screen's flash overlay view. It registers new layout and draw
 * listeners that push the mode's index to the host controller on every global layout pass and
 * every draw, so the mode is reapplied as the view tree changes. It then shows or hides the
 * overlay according to the mode and paints it with the given colour.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;
import android.view.ViewTreeObserver;

import asia.liquidinc.ekyc.applicant.face.ui.FlashMode;

public class FlashLayoutRunnable implements Runnable {
    public final int backgroundColor;
    public final DocumentCaptureFragmentHost host;
    public final FlashMode mode;

    public FlashLayoutRunnable(DocumentCaptureFragmentHost binding, FlashMode flashMode, int color) {
        this.host = binding;
        this.mode = flashMode;
        this.backgroundColor = color;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Earlier listeners are cleared before the new ones are registered. The new ones are
        // stored on both the host and the view.
        this.host.flashView.clearListeners();
        this.host.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public void onGlobalLayout() {
                FlashLayoutRunnable.this.host.controller.setFlashMode(FlashLayoutRunnable.this.mode.index);
            }
        };
        this.host.flashView.globalLayoutListener = this.host.globalLayoutListener;
        this.host.flashView.getViewTreeObserver().addOnGlobalLayoutListener(this.host.globalLayoutListener);
        this.host.drawListener = new ViewTreeObserver.OnDrawListener() {
            @Override // android.view.ViewTreeObserver.OnDrawListener
            public void onDraw() {
                FlashLayoutRunnable.this.host.controller.setFlashMode(FlashLayoutRunnable.this.mode.index);
            }
        };
        this.host.flashView.drawListener = this.host.drawListener;
        this.host.flashView.getViewTreeObserver().addOnDrawListener(this.host.drawListener);
        View view = this.host.flashView;
        FlashMode flashMode = this.mode;
        int color = this.backgroundColor;
        int ordinal = flashMode.ordinal();
        // Ordinals 0 to 3 make the overlay visible and ordinal 4 hides it; any other ordinal
        // leaves visibility as it was. For example, a mode with ordinal 2 shows the overlay.
        if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
            if (ordinal == 4) {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // The background colour is applied in every case, whether the overlay is shown or hidden.
        view.setBackgroundColor(color);
    }
}
