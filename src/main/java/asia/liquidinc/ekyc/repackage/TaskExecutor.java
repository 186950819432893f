package asia.liquidinc.ekyc.repackage;

/**
 * The SDK's task scheduler under the name the SDK entry point, the retry helpers and the executor
 * holders give it. {@link ExecutorService} extends it (and re-declares these same calls), so every
 * scheduler can be held as a TaskExecutor. post, submit and postDelayed are the names the screens'
 * listeners and steps use for execute and schedule.
 */
public interface TaskExecutor {
    void execute(Task task);

    void schedule(Task task, long delayedTime);

    void start();

    void shutdown();

    void scheduleDelayed(Task task, long delayedTime);

    /** Same as {@link #execute(Task)}. */
    default void post(Task task) {
        execute(task);
    }

    /** Same as {@link #execute(Task)}. */
    default void submit(Task task) {
        execute(task);
    }

    /** Same as {@link #schedule(Task, long)}: runs the task after delayMillis. */
    default void postDelayed(Task task, long delayMillis) {
        schedule(task, delayMillis);
    }
}
