package asia.liquidinc.ekyc.repackage;

public class FlowCoordinator implements ListenerMarker2 {
    public ChipSessionState config;
    public ExecutorService successCallback;
    public ExecutorService failureCallback;
    public ViewMarker client;
    public ResultHolder3 listener;
    public Listener controller;

    public FlowCoordinator(ChipSessionState ChipSessionState, ExecutorService ExecutorService, ExecutorService TimeoutWatcher2, ViewMarker ViewMarker, ResultHolder3 ResultHolder3, Listener SessionHolder) {
        this.config = ChipSessionState;
        this.successCallback = ExecutorService;
        this.failureCallback = TimeoutWatcher2;
        this.client = ViewMarker;
        this.listener = ResultHolder3;
        this.controller = SessionHolder;
    }

    /**
     * Returns config.ocrState when present, otherwise a new NoOpChipCallback bound to this
     * coordinator. Callers always get a non-null listener, and the fallback is rebuilt on every
     * call.
     */
    public static ResultListener obtainHandler(FlowCoordinator ListenerMarker2) {
        ResultListener listener = ListenerMarker2.config.ocrState;
        return listener == null ? new NoOpChipCallback(ListenerMarker2) : listener;
    }
}
