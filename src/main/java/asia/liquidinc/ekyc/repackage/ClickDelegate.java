/*
 * A click listener that forwards any click to the owning ChipCaptureFragment's presenter to start
 * capture; the clicked view is ignored.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

public class ClickDelegate implements View.OnClickListener {
    public final ChipCaptureFragment owner;

    public ClickDelegate(ChipCaptureFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.presenter.startCapture();
    }
}
