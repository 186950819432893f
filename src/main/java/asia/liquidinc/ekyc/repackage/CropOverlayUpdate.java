/*
 * Runnable that switches the capture screen from the rounded-rect overlay to the vector overlay,
 * cropped to the given bounds. It must run on the UI thread because it changes views.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.common.ui.VectorDrawableCroppedOverlayView;

public class CropOverlayUpdate implements Runnable {

    public final DocumentCaptureFragment holder;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public CropOverlayUpdate(DocumentCaptureFragment holder, float left, float top, float right, float bottom) {
        this.holder = holder;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        // オーバーレイを非表示にする
        holder.roundRectOverlay.setVisibility(View.GONE);

        VectorDrawableCroppedOverlayView vectorView = holder.vectorOverlay;
        float targetLeft = left;
        float targetTop = top;
        float targetRight = right;
        float targetBottom = bottom;
        // 座標の保持
        vectorView.left = targetLeft;
        vectorView.top = targetTop;
        vectorView.right = targetRight;
        vectorView.bottom = targetBottom;

        // 再描画
        vectorView.invalidate();
    }
}
