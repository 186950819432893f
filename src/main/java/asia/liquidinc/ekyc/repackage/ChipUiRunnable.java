/*
 * Pushes a DocumentFrameConfig into the capture fragment's header view when run, so a frame change
 * can be queued as a Runnable and applied later.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameConfig;

public class ChipUiRunnable implements Runnable {

    public final DocumentCaptureFragment presenter;
    public final DocumentFrameConfig cardType;

    public ChipUiRunnable(DocumentCaptureFragment presenter, DocumentFrameConfig cardType) {
        this.presenter = presenter;
        this.cardType = cardType;
    }

    @Override
    public void run() {
        this.presenter.headerView.update(cardType);
    }
}
