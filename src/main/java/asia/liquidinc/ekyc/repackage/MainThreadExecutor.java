/*
 * Runs tasks on the Android main thread through a lazily created Handler. Each execute or schedule
 * call creates the handler if it is missing, so calling start first is optional.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor implements ExecutorService {
    public Handler handler;

    public MainThreadExecutor() {
    }

    @Override
    public void start() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void shutdown() {
        // Only drops the handler reference. Runnables already posted stay queued and still run,
        // and the next call creates a new handler.
        this.handler = null;
    }

    @Override
    public void execute(final Task task) {
        if (this.handler == null) {
            start();
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    @Override
    public void schedule(final Task task, long millis) {
        if (this.handler == null) {
            start();
        }
        // millis is a delay counted from now.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }, millis);
    }

    @Override
    public void scheduleDelayed(final Task task, long uptimeMs) {
        if (this.handler == null) {
            start();
        }
        // uptimeMs is an absolute time in the uptimeMillis clock, not a delay.
        this.handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }, uptimeMs);
    }
}
