/*
 * Observable that subscribes to a source and, on failure, resubscribes up to a set count before
 * passing the error downstream. Each subscription gets its own RetrySubscriber holding the attempt
 * counter. Success and failure handling both run as tasks on the scheduler, so downstream
 * callbacks and resubscribes happen on that executor, and the retry listener is told each 1-based
 * attempt number.
 */
package asia.liquidinc.ekyc.repackage;

public class RetryObservable<T> extends Observable<T> {
    public final Source<T> source;
    public final TaskExecutor scheduler;

    /**
     * The retry count is stored in the inherited retryCount field and the listener in errorCallback.
     */
    public RetryObservable(Source<T> source, TaskExecutor scheduler, int retryCount, long delay, ErrorCallback2 retryListener) {
        this.source = source;
        this.scheduler = scheduler;

        this.retryCount = retryCount;
        this.retryDelay = delay;
        this.errorCallback = retryListener;
    }

    @Override
    public void subscribeActual(Callback2<? super T> observer) {
        // A fresh subscriber per subscribe call means retry counts never carry over between
        // subscriptions.
        source.subscribe(new RetrySubscriber<>(source, observer, this.scheduler, this.retryCount, this.errorCallback));
    }

    public static final class RetrySubscriber<T> implements Callback2<T> {
        public final Source<T> source;
        public final Callback2<? super T> downstream;
        public final TaskExecutor scheduler;

        /**
         * Counts retries already made; it is read and changed only inside scheduler tasks.
         */
        public int retryCount = 0;

        public int maxRetries;
        public ErrorCallback2 retryListener;

        public RetrySubscriber(Source<T> source, Callback2<? super T> downstream,
                        TaskExecutor scheduler, int maxRetries, ErrorCallback2 retryListener) {
            this.source = source;
            this.downstream = downstream;
            this.scheduler = scheduler;

            this.maxRetries = maxRetries;
            this.retryListener = retryListener;
        }

        @Override
        public void onSuccess(final T value) {
            scheduler.execute(new Task() {
                @Override
                public void run() {
                    downstream.onSuccess(value);
                }
            });
        }

        @Override
        public void onFailure(final Throwable error) {
            scheduler.execute(new Task() {
                @Override
                public void run() {
                    // With maxRetries 2 and every attempt failing, failure 1 sets the count to 1
                    // and resubscribes, failure 2 sets it to 2 and resubscribes, and failure 3
                    // goes downstream, so the source is tried three times. With 0 or a negative
                    // value, the first error goes straight downstream.
                    if (retryCount < maxRetries) {
                        retryCount++;
                        if (retryListener != null) {
                            retryListener.onFailure(error, retryCount);
                        }
                        // The same subscriber is resubscribed, so its count survives across
                        // attempts.
                        source.subscribe(RetrySubscriber.this);
                    } else {
                        downstream.onFailure(error);
                    }
                }
            });
        }
    }
}
