package asia.liquidinc.ekyc.repackage;

/**
 * Task that passes an index to the presenter's session.
 *
 */
public class IndexNotifier implements Task {

    public final DocumentCapturePresenter owner;

    public final int index;

    /**
     * Creates a task for passing an index.
     *
     * @param presenter the owning presenter
     * @param completedIndex the index to pass
     */
    public IndexNotifier(DocumentCapturePresenter presenter, int completedIndex) {
        owner = presenter;
        // Captured at construction and passed unchanged when the task runs later.
        index = completedIndex;
    }

    /**
     * Passes the index to the presenter's session.
     */
    @Override
    public void run() {
        // Reads the presenter's session at run time, not at construction.
        owner.settings.track(index);
    }
}
