/*
 * Retries an asynchronous request. execute wraps the caller's callback in a RetryCallback and
 * hands it to the delegate, whose onResult starts one attempt. On failure, the RetryCallback runs
 * on the scheduler and either counts a retry, tells the error listener and resubmits itself, or
 * passes the failure on once the limit is reached. Success is also passed on through the
 * scheduler.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class RetryingRequest extends CallbackTask2 {
    public ResultCallback3 delegate;
    public TaskExecutor scheduler;

    public RetryingRequest(ResultCallback3 supplier, TaskExecutor executor, int retryCount, long delay, ErrorCallback errorListener) {
        this.delegate = supplier;
        this.scheduler = executor;
        // attempts, delay and owner are inherited fields; here attempts holds the retry limit that
        // each RetryCallback receives.
        this.attempts = retryCount;
        this.delay = delay;
        this.owner = errorListener;
    }

    @Override
    public void execute(@NonNull VerifyCallback verifyCallback) {
        ResultCallback3 resultCallback3 = this.delegate;
        // Each execute call creates a new RetryCallback, so every request gets its own retry
        // counter starting at 0.
        resultCallback3.onResult(new RetryCallback(resultCallback3, verifyCallback, this.scheduler, this.attempts, this.owner));
    }

    public static class RetryCallback implements VerifyCallback {
        public int attempts = 0;
        public final ResultCallback3 queue;
        public final VerifyCallback callback;
        public final TaskExecutor scheduler;
        public int maxRetries;
        public ErrorCallback listener;

        public RetryCallback(ResultCallback3 supplier, VerifyCallback retriedCallback, TaskExecutor scheduler2, int maxRetries2, ErrorCallback retryHandler) {
            this.queue = supplier;
            this.callback = retriedCallback;
            this.scheduler = scheduler2;
            this.maxRetries = maxRetries2;
            this.listener = retryHandler;
        }

        @Override
        public void onFailure(final Throwable throwable) {
            this.scheduler.execute(new Task() {
                @Override
                public void run() {
                    RetryCallback retryCallback = RetryCallback.this;
                    int attempts = retryCallback.attempts;
                    // With maxRetries 2, failures 1 and 2 trigger retries reported as attempts 1
                    // and 2, and failure 3 goes to the caller, so the delegate runs three times in
                    // all. A limit of 0 or less passes the first failure straight on.
                    if (attempts < retryCallback.maxRetries) {
                        attempts++;
                        retryCallback.attempts = attempts;
                        ErrorCallback listener = retryCallback.listener;
                        if (listener != null) {
                            listener.onError(throwable, attempts);
                        }
                        retryCallback.queue.onResult(retryCallback);
                        return;
                    }
                    retryCallback.callback.onFailure(throwable);
                }
            });
        }

        @Override
        public void onSuccess() {
            this.scheduler.execute(new Task() {
                @Override
                public void run() {
                    RetryCallback.this.callback.onSuccess();
                }
            });
        }
    }
}
