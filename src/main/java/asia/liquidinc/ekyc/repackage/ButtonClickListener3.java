/*
 * On each click, submits a new ChipReadCardAction to the executor of the fragment's current
 * ChipPresenter. The presenter is looked up at click time, not when the listener is built.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

public class ButtonClickListener3 implements View.OnClickListener {
    public final MyNumberCardFragment presenter;

    public ButtonClickListener3(MyNumberCardFragment myNumberCardFragment) {
        this.presenter = myNumberCardFragment;
    }

    @Override
    public void onClick(View view) {
        ChipPresenter fragment  = this.presenter.presenter;
        fragment.executor.execute(new ChipReadCardAction(fragment));
    }
}
