/*
 * Layout for the flash overlay. It inflates its content and keeps references to a global-layout
 * listener and a draw listener registered elsewhere, so both can be removed later in one call.
 */
package asia.liquidinc.ekyc.applicant.face.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.R;

public class FlashView extends RelativeLayout {

    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public ViewTreeObserver.OnDrawListener drawListener;

    public FlashView(Context context) {
        super(context);
    }

    /**
     * Removes whichever listeners are set from the current view tree observer, then nulls both
     * fields so a second call does nothing. A listener left registered would keep running on every
     * layout or draw pass.
     */
    public void clearListeners() {
        if (globalLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        if (drawListener != null) {
            getViewTreeObserver().removeOnDrawListener(drawListener);
        }
        globalLayoutListener = null;
        drawListener = null;
    }

    /**
     * Only this constructor inflates the flash layout; the other constructors leave the view
     * without its content.
     */
    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_flash, this, true);
    }

    public FlashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlashView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
