package asia.liquidinc.ekyc.repackage;

/**
 * Task wrapper for scheduled callbacks.
 */
public class CallbackAction implements Task {
    public final DelayedTask.ScheduledTask callback;

    /**
     * Creates a scheduled callback action.
     *
     * @param callback scheduled callback to execute
     */
    public CallbackAction(DelayedTask.ScheduledTask callback) {
        this.callback = callback;
    }

    /**
     * Passes the scheduled callback to its owner.
     */
    @Override
    public void run() {
        // Does not run the task itself. It hands the task back to its owner.
        DelayedTask.ScheduledTask scheduledCallback = callback;
        scheduledCallback.owner.onResult(scheduledCallback);
    }
}
