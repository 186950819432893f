package asia.liquidinc.ekyc.repackage;

/**
 * The SDK's task scheduler as the face upload queue ({@link RequestQueueRunner}) and the document
 * processing controller hold their executors. It adds no members; {@link TimeoutWatcher}, the
 * schedulers that {@link ProcessorCache} hands out, extends it.
 */
public interface WorkQueue extends ExecutorService {
}
