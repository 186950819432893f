package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class CleanupHolder {
    public static TimeoutWatcher sharedTask;
    public static TimeoutWatcher cleanupTask;

    /**
     * Creates the cleanUp worker on the first call and returns the same one afterwards.
     */
    @NonNull
    public static TimeoutWatcher getCleanupTask() {
        if (cleanupTask == null) {
            cleanupTask = new WorkerThread("cleanUp");
        }

        return cleanupTask;
    }
}
