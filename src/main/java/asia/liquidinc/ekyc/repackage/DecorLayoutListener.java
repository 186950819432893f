/*
 * On each global layout pass, gives the presenter a FieldSetter holding the header's bottom edge,
 * run through its chipType executor.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

public class DecorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ChipCaptureFragment owner;

    public DecorLayoutListener(ChipCaptureFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onGlobalLayout() {
        ChipCapturePresenter presenter = owner.presenter;
        // For example, a header at top 40 with height 120 gives an offset of 160.
        int offset = owner.header.getTop() + owner.header.getHeight();
        presenter.chipType.execute(new FieldSetter(presenter, offset));
    }
}
