package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

/**
 * The {@link ButtonClickListener3} that the My Number card screen sets on its header's back
 * button, under the name the screen creates it with.
 */
public class ChipBackButtonListener extends ButtonClickListener3 {

    public ChipBackButtonListener(MyNumberCardFragment myNumberCardFragment) {
        super(myNumberCardFragment);
    }
}
