/*
 * Runnable that pushes a document frame configuration into the fragment's header when run, reading
 * the header at run time rather than at construction.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameConfig;

public class ShowResultRunnable implements Runnable {
    public final DocumentFragment owner;
    public final DocumentFrameConfig result;

    public ShowResultRunnable(DocumentFragment owner, DocumentFrameConfig result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.header.update(result);
    }
}
