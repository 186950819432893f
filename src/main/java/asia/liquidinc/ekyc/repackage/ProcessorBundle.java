package asia.liquidinc.ekyc.repackage;

/**
 * Re-upload of the passport pages whose upload failed, once the pages are captured: the upload
 * executors per page and for results, the verification service, the document flow, the upload
 * states, the captured images and the event sink.
 */
public class ProcessorBundle {
    public final ExecutorService firstPath;
    public final ExecutorService secondPath;
    public final ExecutorService thirdPath;
    public final ExecutorService basePath;
    public final ViewMarker api;
    public final DocumentFlow holder;
    public final MarkerInterfaceF2 statuses;
    public final FrameBuffer imageHolder;
    public final ChipSession tracker;

    public ProcessorBundle(ExecutorService firstPath, ExecutorService secondPath, ExecutorService thirdPath, ExecutorService basePath,
                           ViewMarker api, DocumentFlow holder, MarkerInterfaceF2 statuses, FrameBuffer imageHolder, ChipSession tracker) {
        this.firstPath = firstPath;
        this.secondPath = secondPath;
        this.thirdPath = thirdPath;
        this.basePath = basePath;
        this.api = api;
        this.holder = holder;
        this.statuses = statuses;
        this.imageHolder = imageHolder;
        this.tracker = tracker;
    }
}
