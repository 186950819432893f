/*
 * Schedules a verify callback through a task dispatcher, with the result reported back through the
 * same dispatcher. The first execute wraps its callback in a ScheduledTask, which is kept and
 * reused by every later execute.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class DelayedTask extends CallbackTask2 {
    public ScheduledTask pendingTask;
    public ResultCallback3 scheduler;
    public TaskDispatcher engine;

    public DelayedTask(ResultCallback3 scheduler, TaskDispatcher engine, int attempts, long delay, ErrorCallback owner) {
        this.scheduler = scheduler;
        this.engine = engine;
        this.attempts = attempts;
        this.delay = delay;
        this.owner = owner;
    }

    @Override
    public void execute(@NonNull VerifyCallback callback) {
        // Only the first call's callback is kept; callbacks passed later are ignored.
        if (this.pendingTask == null) {
            this.pendingTask = new ScheduledTask(this.scheduler, callback, engine, delay);
        }

        ScheduledTask task = this.pendingTask;
        // the first run starts at once, later runs wait for the configured delay
        if (task.started) {
            task.dispatcher.schedule(new CallbackAction(task), 0L);
            task.started = false;
        } else {
            long delayMillis = task.delayMillis;
            task.dispatcher.schedule(new CallbackAction(task), delayMillis);
        }
    }

    public static class ScheduledTask implements VerifyCallback {
        public final ResultCallback3 owner;
        public final VerifyCallback callback;
        public final TaskDispatcher dispatcher;
        public final long delayMillis;
        public boolean started = true;

        public ScheduledTask(ResultCallback3 owner, VerifyCallback callback, TaskDispatcher dispatcher, long delayMillis) {
            this.owner = owner;
            this.callback = callback;
            this.dispatcher = dispatcher;
            this.delayMillis = delayMillis;
        }

        /**
         * Success is delivered through the dispatcher and skipped when the callback is null.
         */
        @Override
        public void onSuccess() {

            dispatcher.execute(new Task() {
                @Override
                public void run() {
                    VerifyCallback target = ScheduledTask.this.callback;
                    if (target != null) {
                        target.onSuccess();
                    }
                }
            });
        }

        @Override
        public void onFailure(Throwable error) {
            // Failure is forwarded through the dispatcher with the original error.
            dispatcher.execute(new Task() {
                @Override
                public void run() {
                    ScheduledTask.this.callback.onFailure(error);
                }
            });
        }
    }
}
