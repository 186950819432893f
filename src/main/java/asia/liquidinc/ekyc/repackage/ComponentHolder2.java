/*
 * Bundles six collaborators: session state, a listener, a result holder, a view marker and two
 * task executors. All are passed in once and kept in public mutable fields.
 */
package asia.liquidinc.ekyc.repackage;

public class ComponentHolder2 implements Listener6 {

    public ChipSessionState dataSource;
    public Listener repository;
    public ResultHolder2 api;
    public ViewMarker eventBus;
    public TaskExecutor executor;
    public TaskExecutor scheduler;

    public ComponentHolder2(ChipSessionState dataSource, Listener repository,
                            ResultHolder2 api, ViewMarker eventBus,
                            TaskExecutor executor, TaskExecutor scheduler) {
        this.dataSource = dataSource;
        this.repository = repository;
        this.api = api;
        this.eventBus = eventBus;
        this.executor = executor;
        this.scheduler = scheduler;
    }
}
