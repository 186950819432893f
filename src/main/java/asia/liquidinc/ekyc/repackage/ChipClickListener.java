/*
 * Click handler that, on any tap, passes a ChipPinForgotAction built for its fragment to
 * FragmentUiUtils.runOnUiIfAttached.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

public class ChipClickListener implements View.OnClickListener {
    public final MyNumberCardFragment fragment;

    public ChipClickListener(MyNumberCardFragment myNumberCardFragment) {
        this.fragment = myNumberCardFragment;
    }

    @Override
    public void onClick(View view) {
        MyNumberCardFragment myNumberCardFragment = this.fragment;
        // The same fragment is both the attachment target and the action's argument.
        FragmentUiUtils.runOnUiIfAttached(myNumberCardFragment, new ChipPinForgotAction(myNumberCardFragment));
    }
}
