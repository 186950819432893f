package asia.liquidinc.ekyc.repackage;

public class ProgressUpdateTask implements Task {
    public final DocumentCapturePresenter owner;
    public final int value;
    public final int extra;

    public ProgressUpdateTask(DocumentCapturePresenter owner, int value, int extra) {
        this.owner = owner;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public void run() {
        // The flow step is set first, then extra is reported as session progress.
        DocumentCapturePresenter o = owner;
        TrackerHolder ts = o.flow;
        ts.step = value;
        o.session.updateProgress(extra);
    }
}
