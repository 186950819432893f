/*
 * Draws a dim overlay over the whole view and punches an oval hole in it, so that whatever lies
 * beneath shows through the oval. The oval bounds are public fields with no setter, and a change
 * to them appears only on the next draw.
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
 * Fills the view with the overlay color and clears an oval area inside it.
 */
public class OvalCroppedOverlayView extends View {

    @NonNull
    public Paint clearPaint = new Paint();

    @NonNull
    public Paint backgroundPaint = new Paint();

    /**
     * The oval's bounds in view pixels. With all four at 0 the oval is empty, so the overlay
     * covers the whole view.
     */
    public float left = 0;

    public float top = 0;

    public float right = 0;

    public float bottom = 0;

    public OvalCroppedOverlayView(Context context) {
        super(context);
    }

    public OvalCroppedOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvalCroppedOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
        // CLEAR turns the oval's pixels fully transparent. The hardware layer set above on each
        // draw keeps that clearing inside this view's layer.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // 指定した範囲の楕円形で元の書く範囲を表示する
        canvas.drawOval(left, top, right, bottom, clearPaint);
    }
}
