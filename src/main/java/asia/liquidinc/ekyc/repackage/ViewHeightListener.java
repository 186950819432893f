/*
 * On every global layout pass, copies the view's current height into the fragment's layout
 * controller, so the stored height follows each relayout.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DocumentCaptureFragment fragment;

    public final View view;

    public ViewHeightListener(DocumentCaptureFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        CaptureLayoutController controller = this.fragment.layoutController;
        this.view.getWidth();
        int height = this.view.getHeight();
        controller.layout.viewHeight = height;
    }
}
