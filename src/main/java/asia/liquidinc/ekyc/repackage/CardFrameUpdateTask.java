package asia.liquidinc.ekyc.repackage;

/**
 * Records where the page guide image sits after a layout pass (left, top, width, height, in the
 * coordinates of the frame's parent); when the current page waits for its frame to move, the move
 * is now done.
 */
public class CardFrameUpdateTask implements Task {
    public final DocumentCapturePresenter presenter;
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public CardFrameUpdateTask(DocumentCapturePresenter presenter, int left, int top, int width, int height) {
        this.presenter = presenter;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        presenter.guideProvider.setSecondRect(left, top, width, height);
        VerificationFlow state = presenter.components.sessionHolder.store.state;
        CardCaptureProgress progress = state.currentProgress();
        if (progress != null && progress.state == ScanState2.WAIT_CARD_FRAME_HEIGHT_CHANGED) {
            progress.state = ScanState2.CARD_FRAME_HEIGHT_CHANGED;
        }
    }
}
