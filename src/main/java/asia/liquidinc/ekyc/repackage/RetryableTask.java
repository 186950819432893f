package asia.liquidinc.ekyc.repackage;

/**
 * Task that {@link RetryLimiter} marks ready once the attempt count reaches the limit.
 */
public interface RetryableTask {
    void setReady();
}
