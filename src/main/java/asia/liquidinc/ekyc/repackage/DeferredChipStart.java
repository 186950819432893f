/*
 * Runnable that, when run, reads the fragment's current presenter and hands a SignRequestTask for
 * the stored request to that presenter's executor. The presenter is read at run time, not when the
 * runnable is built.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

public class DeferredChipStart implements Runnable {
    public final MyNumberCardFragment session;
    public final SignRequest listener;

    public DeferredChipStart(MyNumberCardFragment session, SignRequest listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public void run() {
        ChipPresenter presenter = this.session.presenter;
        SignRequest listener = this.listener;
        presenter.executor.execute(new SignRequestTask(presenter, listener));
    }
}
