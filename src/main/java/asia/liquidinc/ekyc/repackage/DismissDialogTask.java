/*
 * Runnable that closes the chip-reading dialog held by a MyNumberCardFragment and clears the
 * fragment's reference to it.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ChipReadingDialogFragment;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

public class DismissDialogTask implements Runnable {
    public final MyNumberCardFragment owner;

    public DismissDialogTask(MyNumberCardFragment myNumberCardFragment) {
        this.owner = myNumberCardFragment;
    }

    @Override
    public void run() {
        ChipReadingDialogFragment chipReadingDialogFragment = this.owner.dialogHandler;
        if (chipReadingDialogFragment != null && chipReadingDialogFragment.isAdded()) {
            chipReadingDialogFragment.dismiss();
        }
        // The field is nulled even when no dialog was added, so a later run finds null and does
        // nothing.
        this.owner.dialogHandler = null;
    }
}
