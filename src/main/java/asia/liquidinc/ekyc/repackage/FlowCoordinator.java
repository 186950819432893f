/*
 * Groups the chip session state, two schedulers, a view, a result holder and a listener, and picks
 * the ResultListener a session reports to.
 */
package asia.liquidinc.ekyc.repackage;

public class FlowCoordinator implements ListenerMarker2 {
    public ChipSessionState config;
    public TimeoutWatcher workScheduler;
    public TimeoutWatcher resultScheduler;
    public ViewMarker api;
    public ResultHolder3 listener;
    public Listener controller;

    public FlowCoordinator(ChipSessionState config, TaskExecutor workScheduler, TaskExecutor resultScheduler, ViewMarker api, ResultHolder3 listener, Listener controller) {
        this.config = config;
        // The schedulers ProcessorCache hands out are TimeoutWatchers.
        this.workScheduler = (TimeoutWatcher) workScheduler;
        this.resultScheduler = (TimeoutWatcher) resultScheduler;
        this.api = api;
        this.listener = listener;
        this.controller = controller;
    }

    /**
     * Returns config.ocrState when it is set; when it is null, a new NoOpChipCallback tied to this
     * coordinator is returned, so the result is never null.
     */
    public static ResultListener obtainHandler(FlowCoordinator ListenerMarker2) {
        ResultListener listener = ListenerMarker2.config.ocrState;
        return listener == null ? new NoOpChipCallback(ListenerMarker2) : listener;
    }
}
