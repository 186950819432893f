/*
 * Runnable that, when run, hands an AgreeAction for the fragment's chip-read presenter to that
 * presenter's executor.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipDocumentFragment;

public class PostRunnable implements Runnable {
    public final ChipDocumentFragment target;

    public PostRunnable(ChipDocumentFragment target) {
        this.target = target;
    }

    @Override
    public void run() {
        ChipReadPresenter presenter = target.presenter;
        presenter.executor.execute(new AgreeAction(presenter));
    }
}
