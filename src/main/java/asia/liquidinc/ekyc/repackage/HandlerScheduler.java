package asia.liquidinc.ekyc.repackage;

import android.os.Handler;
import android.os.Looper;

/**
 * Task scheduler backed by a Handler on the looper of the thread that creates it.
 */
public class HandlerScheduler implements ExecutorService {

    public Handler handler;

    public HandlerScheduler() {
        this.createHandler();
    }

    @Override
    public void createHandler() {
        // Binds to the calling thread's looper, so it must run on a thread that has one.
        handler = new Handler(Looper.myLooper());
    }

    @Override
    public void releaseHandler() {
        handler = null;
    }

    @Override
    public void post(final Task task) {
        // After releaseHandler, the next post recreates the handler on the posting thread's
        // looper, which may differ from the original thread's looper.
        if (handler == null) {
            createHandler();
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    @Override
    public void postDelayed(final Task task, long delay) {
        if (handler == null) {
            createHandler();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }, delay);
    }

    @Override
    public void postAtTime(final Task task, long uptimeMillis) {
        if (handler == null) {
            createHandler();
        }

        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }, uptimeMillis);
    }
}
