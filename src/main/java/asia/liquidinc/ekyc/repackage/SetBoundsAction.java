/*
 * Task holding four coordinates. When run, it replaces firstRect on the presenter's region value
 * with a new BoundingBox, passing the values in left, top, right, bottom order.
 */
package asia.liquidinc.ekyc.repackage;

public class SetBoundsAction implements Task {
    public final ChipCapturePresenter model;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public SetBoundsAction(ChipCapturePresenter presenter, int left, int top, int right, int bottom) {
        this.model = presenter;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        this.model.dependencies.region.value.firstRect = new BoundingBox(this.left, this.top, this.right, this.bottom);
    }
}
