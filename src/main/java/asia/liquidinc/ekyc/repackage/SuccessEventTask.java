/*
 * When run, submits a SuccessEventHandler carrying the document data to the executor of the
 * fragment's presenter. The presenter is read at run time, not at construction.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ExtraneousChipFragment;

public class SuccessEventTask implements Runnable {
    public final ExtraneousChipFragment fragment;
    public final DocumentData documentData;

    public SuccessEventTask(ExtraneousChipFragment fragment, DocumentData documentData) {
        this.fragment = fragment;
        this.documentData = documentData;
    }

    @Override
    public void run() {
        ChipReadPresenter presenter = fragment.presenter;
        presenter.executor.execute(new SuccessEventHandler(presenter, documentData));
    }
}
