/*
 * Runnable that refreshes the capture screen's header with the frame settings held at
 * construction, so the update can be queued and run later.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameConfig;

public class CallbackRunnable implements Runnable {

    public final ChipCaptureFragment screen;
    public final DocumentFrameConfig document;

    public CallbackRunnable(ChipCaptureFragment screen, DocumentFrameConfig document) {
        this.screen = screen;
        this.document = document;
    }

    @Override
    public void run() {
        screen.header.update(document);
    }
}
