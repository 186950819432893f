/*
 * Runnable that submits an AgreeAction for the fragment's presenter to that presenter's executor.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ExtraneousChipFragment;

public class ChipRunnable implements Runnable {
    
    public final ExtraneousChipFragment fragment;
    
    public ChipRunnable(ExtraneousChipFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        // The presenter is read when run() executes, not when this object is built.
        ChipReadPresenter presenter = fragment.presenter;
        AgreeAction task = new AgreeAction(presenter);
        presenter.executor.execute(task);
    }
}
