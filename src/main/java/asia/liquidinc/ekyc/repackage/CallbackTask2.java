/*
 * Base task whose final onResult always forwards to execute, carrying an attempt count, a delay
 * and an owner.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public abstract class CallbackTask2 implements ResultCallback3 {
    public ErrorCallback owner;
    public int attempts = 0;
    public long delay = 0;

    @Override
    public final void onResult(@NonNull VerifyCallback callback) {
        execute(callback);
    }

    public abstract void execute(@NonNull VerifyCallback callback);

    /**
     * Copies attempts, delay and owner as they are at call time into a new DelayedTask that uses
     * the given executor.
     */
    public CallbackTask2 withScheduler(ExecutorService executor) {
        return new DelayedTask(this, executor, attempts, delay, owner);
    }
}
