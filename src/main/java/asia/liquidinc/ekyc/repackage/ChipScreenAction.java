/*
 * Shows the fragment's header only for the residence-card capture guideline screen, updating it to
 * that kind, and hides it for every other screen kind.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipScreenKind;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ExtraneousChipFragment;

public class ChipScreenAction implements Runnable {

    public final ExtraneousChipFragment fragment;

    public final ChipScreenKind screenKind;

    public ChipScreenAction(ExtraneousChipFragment fragment, ChipScreenKind screenKind) {
        this.fragment = fragment;
        this.screenKind = screenKind;
    }

    @Override
    public void run() {
        // INVISIBLE rather than GONE keeps the header's layout space, so the views below do not
        // shift when it is hidden.
        if (this.screenKind != ChipScreenKind.RESIDENCE_CARD_CAPTURE_GUIDELINE) {
            this.fragment.headerView.setVisibility(View.INVISIBLE);
            return;
        }
        this.fragment.headerView.setVisibility(View.VISIBLE);
        this.fragment.headerView.updateHeader(this.screenKind);
    }
}
