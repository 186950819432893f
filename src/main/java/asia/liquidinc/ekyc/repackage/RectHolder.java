/*
 * Holds one mutable android Rect, which is either empty or built from four given edges.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Rect;

public class RectHolder {
    public Rect rect;

    public RectHolder() {
        new Rect();
        this.rect = new Rect();
    }

    public RectHolder(int left, int top, int right, int bottom) {
        new Rect(left, top, right, bottom);
        this.rect = new Rect(left, top, right, bottom);
    }
}
