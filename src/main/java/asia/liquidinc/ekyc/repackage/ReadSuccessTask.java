/*
 * Runnable that queues a SuccessEventHandler for the read data on the presenter's executor, so run
 * returns before the result is handled; presenter is looked up when run.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipDocumentFragment;

public class ReadSuccessTask implements Runnable {

    public final ChipDocumentFragment fragment;
    public final DocumentData data;

    public ReadSuccessTask(ChipDocumentFragment view, DocumentData data) {
        this.fragment = view;
        this.data = data;
    }

    @Override
    public void run() {
        ChipReadPresenter presenter = fragment.presenter;
        DocumentData documentData = data;
        presenter.executor.execute(new SuccessEventHandler(presenter, documentData));
    }
}
