package asia.liquidinc.ekyc.repackage;

/**
 * The SDK's task scheduler as the screens and their use cases hold it: the
 * {@link ExecutorService} ({@link WorkScheduler}) that {@link ProcessorCache} hands out per
 * verification step. It adds no members; {@link DocumentEventSource} (the cached workers) extends
 * it.
 */
public interface TimeoutWatcher extends WorkScheduler {
}
