/*
 * Shows a captured image at full view width with a height that follows the camera preview's aspect
 * ratio, and rotates the image to match the screen rotation. setPreviewSize stores the preview
 * size and requests layout, and onMeasure then derives the height from that size.
 * configureTransform builds its matrix from the view's current size, so it gives a usable result
 * only after layout has set a nonzero width and height.
 */
package asia.liquidinc.ekyc.applicant.common.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Surface;

import androidx.appcompat.widget.AppCompatImageView;

import asia.liquidinc.ekyc.repackage.ConfigException3;

public class CapturedImageView extends AppCompatImageView {
    /**
     * Preview size as stored by setPreviewSize, already swapped for orientations other than
     * ROTATION_180; a 0 in either field makes onMeasure use the full measure spec.
     */
    public int previewWidth = 0;
    public int previewHeight = 0;

    public CapturedImageView(Context context) {
        super(context);
    }

    public CapturedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapturedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void configureTransform(int previewWidth, int previewHeight, int rotation) {
        // 補正後のキャプチャ映像のサイズを指定
        Matrix matrix = new android.graphics.Matrix();
        RectF viewRect = new RectF(0, 0, previewWidth, previewHeight);
        // The buffer rectangle takes the view's height as its width and the view's width as its
        // height, because a 90 or 270 degree turn exchanges the axes.
        RectF bufferRect = new RectF(0, 0, getHeight(), getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            // 指定サイズに合わせる
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger ratio is used so the turned image covers the view on both axes, e.g. a
            // 1080x1920 preview in a 1080x1600 view gives max(1920/1600, 1080/1080) = 1.2.
            float scale = Math.max(
                (float) previewHeight / getHeight(),
                (float) previewWidth / getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 is 1 and ROTATION_270 is 3, so 90 * (rotation - 2) turns by -90 or 90
            // degrees about the preview centre.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }
        // ROTATION_0 leaves the matrix as identity; ImageView uses an image matrix only when its
        // scale type is MATRIX.
        setImageMatrix(matrix);
    }

    /**
     * ROTATION_180 keeps width and height as given, and any other value, ROTATION_0 included,
     * stores them swapped, e.g. (1920, 1080, ROTATION_90) gives previewWidth 1080 and
     * previewHeight 1920. Negative sizes throw before any field changes; zero is accepted.
     */
    public void setPreviewSize(int width, int height, int orientation) throws ConfigException3 {
        if (orientation == Surface.ROTATION_180) {
            if (width < 0 || height < 0) throw new ConfigException3("Size cannot be negative.");
            previewWidth = width;
            previewHeight = height;
            requestLayout();
        } else {
            if (height < 0 || width < 0) throw new ConfigException3("Size cannot be negative.");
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
        // The zero guard keeps the division below from dividing by zero. In integer math a
        // 1080x1920 preview with a spec width of 720 gives a height of 1920 * 720 / 1080 = 1280.
        if (previewWidth == 0 || previewHeight == 0) {
            setMeasuredDimension(width, height);
        } else {
            // 幅いっぱいに表示し、プレビューの縦横比に合わせて高さを決める
            setMeasuredDimension(width, previewHeight * width / previewWidth);
        }
    }
}
