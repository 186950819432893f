/*
 * Draws the cropped_overlay_mask drawable stretched into a box and fills every other pixel with
 * the overlay colour. Each draw creates a bitmap the size of the box, renders the drawable into it
 * through the shared bitmapCanvas, and draws it at (left, top). A SRC_OUT fill then paints the
 * overlay colour only where nothing was drawn yet.
 */
package asia.liquidinc.ekyc.applicant.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import asia.liquidinc.ekyc.R;

/**
 * Draws a drawable into the given box and fills the area outside it with the overlay color.
 */
public class VectorDrawableCroppedOverlayView extends View {

    @NonNull
    public Paint bitmapPaint = new Paint();

    @NonNull
    public Paint clearPaint = new Paint();

    /**
     * Reused across draws, but each draw binds it to a newly created bitmap.
     */
    @NonNull
    public Canvas bitmapCanvas = new Canvas();

    public float left = 0;

    public float top = 0;

    public float right = 0;

    public float bottom = 0;

    public VectorDrawableCroppedOverlayView(Context context) {
        super(context);
    }

    public VectorDrawableCroppedOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VectorDrawableCroppedOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        // The cast drops the fraction, e.g. left 10.2 and right 300.7 give a width of 290.
        int boxWidth = (int) (right - left);
        int boxHeight = (int) (bottom - top);
        // A box of zero width or height skips the mask, and the overlay then covers the whole
        // view.
        if (boxWidth != 0 && boxHeight != 0) {
            Bitmap bitmap = Bitmap.createBitmap(boxWidth, boxHeight, Bitmap.Config.ARGB_8888);
            bitmapCanvas.setBitmap(bitmap);
            Drawable drawable = getResources().getDrawable(R.drawable.cropped_overlay_mask, null);
            // A drawable of any other type draws nothing into the bitmap, which leaves it
            // transparent.
            if (drawable instanceof VectorDrawable) {
                VectorDrawable vd = (VectorDrawable) drawable;
                vd.setBounds(0, 0, boxWidth, boxHeight);
                vd.draw(bitmapCanvas);
            } else if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) drawable;
                bd.setBounds(0, 0, boxWidth, boxHeight);
                bd.draw(bitmapCanvas);
            }
            canvas.drawBitmap(bitmap, left, top, bitmapPaint);
        }
        clearPaint.setColor(ContextCompat.getColor(getContext(), R.color.overlay_background));
        // 描画済みの図形の外側だけを背景色で塗る
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // With SRC_OUT the overlay colour survives only where the layer is still transparent, so
        // pixels covered by the mask keep their own colour and only the outside is filled.
        canvas.drawRect(0, 0, getWidth(), getHeight(), clearPaint);
    }
}
