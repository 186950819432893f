package asia.liquidinc.ekyc.repackage;

/**
 * The {@link ProcessorBinding} of the My Number card screen, under the name the screen creates it
 * with: the start step's state, result holder, verification client and schedulers.
 */
public class ChipReadProcessor extends ProcessorBinding {

    public ChipReadProcessor(DependencyBundle stateHolder, ResultCallbackHandler sourceBinding, ResultHolder2 resultHolder,
                             ResultListener2 taskRunner, ExecutorService mainScheduler, ExecutorService workerScheduler) {
        super(stateHolder, sourceBinding, resultHolder, taskRunner, mainScheduler, workerScheduler);
    }
}
