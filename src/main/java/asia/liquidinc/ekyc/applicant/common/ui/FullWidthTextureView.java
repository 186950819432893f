/*
 * Shows live camera frames at full view width with a height that follows the preview's aspect
 * ratio, and rotates the content for the screen rotation. setPreviewSize stores the preview size,
 * swapping it for non-180 orientations, and requests layout; onMeasure then derives the height
 * from that size. configureTransform sets the TextureView transform from the view's current size,
 * so it should run once the view has been laid out with a nonzero size; before that, getWidth and
 * getHeight are 0 and the scale divides by zero.
 */
package asia.liquidinc.ekyc.applicant.common.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import asia.liquidinc.ekyc.repackage.ConfigException3;

public class FullWidthTextureView extends TextureView {

    /**
     * Zero in either field means no preview size yet, and onMeasure then keeps the size from the
     * measure spec.
     */
    public int previewWidth = 0;
    public int previewHeight = 0;

    public FullWidthTextureView(Context context) {
        this(context, null);
    }

    public FullWidthTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullWidthTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * カメラで撮影された映像の向きを補正し画面サイズに合わせます。
     * 
     * @param previewWidth カメラで撮影された映像の幅
     * @param previewHeight カメラで撮影された映像の高さ
     * @param rotation 画面の縦横方向
     */
    public void configureTransform(int previewWidth, int previewHeight, int rotation) {
        android.graphics.Matrix matrix
             = new android.graphics.Matrix(); // 補正後のキャプチャ映像のサイズを指定
        RectF viewRect = new RectF(0, 0, previewWidth, previewHeight);
        // Width and height are exchanged here because a 90 or 270 degree turn swaps the axes of
        // the content.
        RectF bufferRect = new RectF(0, 0, getHeight(), getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        // ROTATION_90 (1) and ROTATION_270 (3) go through the fit-and-rotate path; the turn below
        // is 90 * (rotation - 2), which is -90 for ROTATION_90 and 90 for ROTATION_270.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            // 指定サイズに合わせる
            bufferRect.offset(
                centerX - bufferRect.centerX(),
                centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger ratio makes the turned content cover the view on both axes, e.g. a
            // 1080x1920 preview in a 1080x1600 view gives max(1.2, 1.0) = 1.2.
            float scale = Math
                .max((float) previewHeight / getHeight(), (float) previewWidth / getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // 画面方向に合わせて回転
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else
        if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }
        // ROTATION_0 reaches this with the identity matrix, so the frames are shown unchanged.
        setTransform(matrix);
    }

    /**
     * Only ROTATION_180 keeps the order, and every other orientation swaps it, e.g. (1920, 1080,
     * ROTATION_0) stores previewWidth 1080 and previewHeight 1920. A negative size throws and
     * leaves both fields unchanged.
     */
    public void setPreviewSize(int width, int height, int orientation) throws ConfigException3 {
        if (orientation == Surface.ROTATION_180) {
            if (width < 0 || height < 0) {
                throw new ConfigException3("Size cannot be negative.");
            }
            previewWidth = width;
            previewHeight = height;
            requestLayout();
        } else {
            if (height < 0 || width < 0) {
                throw new ConfigException3("Size cannot be negative.");
            }
            previewWidth = height;
            previewHeight = width;
            requestLayout();
        }
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // In integer math a spec width of 720 with a 1080x1920 preview gives a height of 1920 *
        // 720 / 1080 = 1280.
        if (previewWidth == 0 || previewHeight == 0) {
            setMeasuredDimension(width, height);
        } else {
            // 幅いっぱいに表示し、プレビューの縦横比に合わせて高さを決める
            setMeasuredDimension(width, previewHeight * width / previewWidth);
        }
    }
}
