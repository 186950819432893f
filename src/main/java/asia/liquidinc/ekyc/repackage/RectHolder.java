package asia.liquidinc.ekyc.repackage;

import android.graphics.Rect;

/**
 * Holds a mutable Rect; the no-arg form starts with every edge at zero.
 */
public class RectHolder {
    public Rect bounds;

    public RectHolder() {
        new Rect();
        this.bounds = new Rect();
    }

    public RectHolder(int left, int top, int right, int bottom) {
        new Rect(left, top, right, bottom);
        this.bounds = new Rect(left, top, right, bottom);
    }
}
