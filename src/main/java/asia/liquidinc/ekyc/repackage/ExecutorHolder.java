package asia.liquidinc.ekyc.repackage;

/**
 * Static executor slots shared process-wide; each is null until assigned.
 */
public class ExecutorHolder {
    public static TaskExecutor mainExecutor;
    public static TaskExecutor ioExecutor;
    public static TaskExecutor computeExecutor;
}
