package asia.liquidinc.ekyc.repackage;

/**
 * The SDK's task scheduler ({@link ExecutorService}, {@link WorkQueue}) as the passport upload
 * step holds its per-side workers; it adds no members. {@link TimeoutWatcher}, what
 * {@link ProcessorCache} hands out, extends it.
 */
public interface WorkScheduler extends WorkQueue {
}
