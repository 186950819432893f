package asia.liquidinc.ekyc.repackage;

/**
 * The SDK's task scheduler as the retry helpers ({@link DelayedTask}) and the chip screen hold it.
 * It adds no members; every {@link ExecutorService} is one.
 */
public interface TaskDispatcher extends TaskExecutor {
}
