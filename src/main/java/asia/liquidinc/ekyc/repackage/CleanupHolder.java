/*
 * Holds shared executors; the cleanup executor is created lazily as a WorkerThread given the name
 * cleanUp.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class CleanupHolder {
    public static ExecutorService sharedTask;
    public static ExecutorService cleanupTask;

    @NonNull
    public static ExecutorService getCleanupTask() {
        // Later calls return the same instance.
        if (cleanupTask == null) {
            cleanupTask = new WorkerThread("cleanUp");
        }

        return cleanupTask;
    }
}
