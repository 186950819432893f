/*
 * Hands a ConfirmAction for the fragment's chip presenter to that presenter's executor.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

public class ChipReadRunnable implements Runnable {
    public final MyNumberCardFragment chipHolder;

    public ChipReadRunnable(MyNumberCardFragment fragment) {
        this.chipHolder = fragment;
    }

    @Override
    public void run() {
        // The presenter is read when run executes, not when the runnable is created.
        ChipPresenter presenter = chipHolder.presenter;
        presenter.executor.execute(new ConfirmAction(presenter));
    }
}
