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
        // The flow step (header bottom) is set first, then extra is tracked as the card frame
        // height.
        DocumentCapturePresenter o = owner;
        AppSettings ts = o.settings;
        ts.flowStep = value;
        ts.track(extra);
    }
}
