/*
 * Draws a dim overlay over the whole view and cuts a transparent rounded rectangle out of it.
 * setCropRect stores the bounds and corner radius and invalidates the view, so the next draw fills
 * with the overlay colour and then clears the rectangle.
 */
package asia.liquidinc.ekyc.applicant.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import asia.liquidinc.ekyc.R;

/**
 * Fills the view with the overlay color and clears a rounded rectangle inside it.
 */
public class RoundRectCroppedOverlayView extends View {

    @NonNull
    public Paint clearPaint = new Paint();

    @NonNull
    public Paint backgroundPaint = new Paint();

    /**
     * Cut-out bounds in view pixels. All start at 0, which leaves an empty rectangle and a fully
     * covered view until setCropRect is called.
     */
    public float left = 0;

    public float top = 0;

    public float right = 0;

    public float bottom = 0;

    /**
     * Boxed Float, unboxed when drawRoundRect is called, so a null value there throws a
     * NullPointerException.
     */
    public Float cornerRadius = 0.0f;

    public RoundRectCroppedOverlayView(Context context) {
        super(context);
    }

    public RoundRectCroppedOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRectCroppedOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 丸みのある四角形にする角の半径を呼び出し元から設定できます。
     *
     * @param l 左上のｘ座標
     * @param t 左上のｙ座標
     * @param r 右下のｘ座標
     * @param b 右下のｙ座標
     * @param cr 角の半径
     */
    public void setCropRect(float l, float t, float r, float b, float cr) {
        // No check is made on the order of the edges. invalidate then schedules the redraw that
        // shows the new rectangle.
        left = l;
        top = t;
        right = r;
        bottom = b;
        cornerRadius = cr;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // 親クラスのメソッドを呼び出す
        super.draw(canvas);
        // ビットマップとの色の補正やブレンドに使用するためのレイヤーの種類を設定
        // （css mix-blend-mode のようなイメージ）
        setLayerType(LAYER_TYPE_HARDWARE, null);
        // 背景色を設定
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.overlay_background));
        // 背景色でキャンバスを塗りつぶす
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        // CLEAR makes the rounded rectangle transparent within the hardware layer, so the view
        // beneath shows through. The same radius is used on both axes.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRoundRect(
            left,
            top,
            right,
            bottom,
            cornerRadius, // rx - 角の丸み（ｘ軸）
            cornerRadius, // ry - 角の丸み（ｙ軸）
            clearPaint
        );
    }
}
