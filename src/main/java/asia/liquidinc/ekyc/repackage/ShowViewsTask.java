package asia.liquidinc.ekyc.repackage;

public class ShowViewsTask implements Runnable {
    public final DocumentCaptureFragment view;

    public ShowViewsTask(DocumentCaptureFragment ChipDocumentReaderFragment) {
        this.view = ChipDocumentReaderFragment;
    }

    @Override
    public void run() {
        // 0 is View.VISIBLE; both views are shown in the same run.
        this.view.frameView.setVisibility(0);
        this.view.vectorOverlay.setVisibility(0);
    }
}
