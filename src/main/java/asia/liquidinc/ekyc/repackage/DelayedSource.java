/*
 * Observable that delivers a Source's result through a scheduler. Each subscription schedules a
 * ResultCallbackRunnable for one shared DelayedSubscriber, with no delay the first time and the
 * stored delay after that. DelayedSubscriber hands each success or failure back to the downstream
 * callback as a separate task on the same scheduler.
 */
package asia.liquidinc.ekyc.repackage;

public final class DelayedSource<T> extends Observable<T> {
    public DelayedSubscriber<T> subscriber;
    public final Source<? extends T> source;
    public final ExecutorService scheduler;

    /**
     * flags and delay are stored as retryCount and retryDelay.
     */
    public DelayedSource(Source<? extends T> source, ExecutorService scheduler, int flags, long delay, ErrorCallback2 errorCallback) {
        this.source = source;
        this.scheduler = scheduler;
        this.retryCount = flags;
        this.retryDelay = delay;
        this.errorCallback = errorCallback;
    }

    public void subscribeActual(Callback2<? super T> observer) {
        // The subscriber is built only once, from the first observer and retryDelay. Later calls
        // reuse it and keep delivering to that first observer.
        if (subscriber == null) {
            this.subscriber = new DelayedSubscriber<T>(observer, source, scheduler, retryDelay);
        }
        // initial becomes false after the first scheduling, so with a delay of 500 the runs are
        // scheduled at 0, then 500, then 500 again for each later subscribe.
        if (this.subscriber.initial) {
            // 初回のみ遅延なし
            scheduler.schedule(new ResultCallbackRunnable(subscriber), 0);
            this.subscriber.initial = false;
        } else {
            scheduler.schedule(new ResultCallbackRunnable(subscriber), subscriber.delay);
        }
    }

    public static final class DelayedSubscriber<T> implements Callback2<T> {

        public boolean initial = true;
        public final Callback2<? super T> downstream;
        public final Source<? extends T> upstream;
        public final ExecutorService scheduler;
        public final long delay;

        public DelayedSubscriber(Callback2<? super T> downstream, Source<? extends T> upstream, ExecutorService scheduler, long delay) {
            this.downstream = downstream;
            this.upstream = upstream;
            this.scheduler = scheduler;
            this.delay = delay;
        }

        /**
         * Results are never delivered inline; both callbacks post a task to the scheduler, which
         * then calls downstream.
         */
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
        public void onFailure(final Throwable e) {
            scheduler.execute(new Task() {
                @Override
                public void run() {
                    downstream.onFailure(e);
                }
            });
        }
    }
}
