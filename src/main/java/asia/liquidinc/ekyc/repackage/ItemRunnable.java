/*
 * When run, updates the chip document fragment's header view to the given ChipScreenKind, so it
 * can be posted to the thread that owns that view.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipDocumentFragment;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipScreenKind;

public class ItemRunnable implements Runnable {
    public final ChipDocumentFragment owner;
    public final ChipScreenKind item;

    public ItemRunnable(ChipDocumentFragment owner, ChipScreenKind item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        this.owner.headerView.updateHeader(this.item);
    }
}
