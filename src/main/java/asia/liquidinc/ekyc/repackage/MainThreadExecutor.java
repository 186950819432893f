package asia.liquidinc.ekyc.repackage;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the Android main looper; the handler is created lazily, so posting still works
 * after releaseHandler.
 */
public class MainThreadExecutor implements ExecutorService {
    public Handler handler;

    public MainThreadExecutor() {
    }

    @Override
    public void createHandler() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void releaseHandler() {
        // Tasks already queued on the looper stay queued; the next post creates a fresh handler.
        this.handler = null;
    }

    @Override
    public void post(final Task task) {
        if (this.handler == null) {
            createHandler();
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    @Override
    public void postDelayed(final Task task, long millis) {
        if (this.handler == null) {
            createHandler();
        }
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }, millis);
    }

    @Override
    public void postAtTime(final Task task, long uptimeMs) {
        if (this.handler == null) {
            createHandler();
        }
        // uptimeMs is in the SystemClock.uptimeMillis time base, not wall-clock time.
        this.handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }, uptimeMs);
    }
}
