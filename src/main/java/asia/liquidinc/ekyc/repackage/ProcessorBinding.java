/*
 * Bundles a dependency bundle, a result handler, a result holder and a result listener with a main
 * and a worker scheduler; all six fields are public, are set once by the constructor, and carry no
 * logic of their own.
 */
package asia.liquidinc.ekyc.repackage;

public class ProcessorBinding implements Releasable {

    public DependencyBundle stateHolder;
    public ResultCallbackHandler sourceBinding;
    public ResultHolder2 resultHolder;
    public ResultListener2 taskRunner;
    public ExecutorService mainScheduler;
    public ExecutorService workerScheduler;

    public ProcessorBinding(DependencyBundle stateHolder, ResultCallbackHandler sourceBinding, ResultHolder2 resultHolder,
                            ResultListener2 taskRunner, ExecutorService mainScheduler, ExecutorService workerScheduler) {
        this.stateHolder = stateHolder;
        this.sourceBinding = sourceBinding;
        this.resultHolder = resultHolder;
        this.taskRunner = taskRunner;
        this.mainScheduler = mainScheduler;
        this.workerScheduler = workerScheduler;
    }
}
