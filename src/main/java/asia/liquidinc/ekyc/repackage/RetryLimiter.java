package asia.liquidinc.ekyc.repackage;

public class RetryLimiter implements SessionMarker {
    public RetryableTask task;
    public Counter attemptCounter;
    public FlashController scheduler;
    public ChipSession logger;

    public RetryLimiter(RetryableTask task, Counter attemptCounter, FlashController scheduler, ChipSession logger) {
        this.task = task;
        this.attemptCounter = attemptCounter;
        this.scheduler = scheduler;
        this.logger = logger;
    }

    /**
     * Marks the task ready once the count has passed maxRetries, and does nothing up to it. For
     * example, with a max of 3 it becomes ready at count 4: the frame handled at count 3 is still
     * lit by the colour and is the one the flash handler keeps.
     */
    public final void retryIfAttemptsRemain(int maxRetries) {
        if (this.attemptCounter.count > maxRetries) {
            this.task.setReady();
        }

    }

    /**
     * Only increments the count. The limit is checked in retryIfAttemptsRemain.
     */
    public final void countAttempt() {
        this.attemptCounter.count++;
    }
}
