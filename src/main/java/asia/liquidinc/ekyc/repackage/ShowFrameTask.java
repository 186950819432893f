package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameConfig;

/**
 * Shows a page's frame configuration in the passport screen's header. Runs on the UI thread.
 */
public class ShowFrameTask implements Runnable {
    public final DocumentFragment fragment;
    public final DocumentFrameConfig config;

    public ShowFrameTask(DocumentFragment fragment, DocumentFrameConfig config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public void run() {
        fragment.header.update(config);
    }
}
