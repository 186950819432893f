/*
 * Runs Tasks through an Android Handler bound to the looper of the thread that created or last
 * restarted the scheduler.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.Handler;
import android.os.Looper;

public class HandlerScheduler implements ExecutorService {

    public Handler handler;

    public HandlerScheduler() {
        this.start();
    }

    @Override
    public void start() {
        handler = new Handler(Looper.myLooper());
    }

    @Override
    public void shutdown() {
        handler = null;
    }

    /**
     * A shut-down scheduler restarts itself on first use, binding to the calling thread's looper,
     * which may differ from the first one.
     */
    @Override
    public void execute(final Task task) {
        if (handler == null) {
            start();
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    @Override
    public void schedule(final Task task, long delay) {
        if (handler == null) {
            start();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }, delay);
    }

    /**
     * uptimeMillis is an absolute time on the SystemClock.uptimeMillis base, unlike the relative
     * delay of schedule.
     */
    @Override
    public void scheduleDelayed(final Task task, long uptimeMillis) {
        if (handler == null) {
            start();
        }

        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }, uptimeMillis);
    }
}
