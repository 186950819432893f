/*
 * Keeps per-step worker objects in six static arrays indexed by VerificationStep.index. The
 * network getters lazily create BackgroundWorker instances and the image and chip getters create
 * HandlerHolder instances, each named by makeCacheKey. setExceptionHandler, clearExceptionHandler
 * and release walk every array for one step and act on each non-null entry as a BackgroundWorker.
 * release calls shutdown but does not remove entries, so a later getter returns the same object.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class ProcessorCache {
    /**
     * Each array has one slot per VerificationStep constant, so step.index must fall in that
     * range.
     */
    public static final DocumentEventSource[] networkMainCache =
            new DocumentEventSource[VerificationStep.values().length];
    
    public static final DocumentEventSource[] networkSub1Cache =
            new DocumentEventSource[VerificationStep.values().length];
    
    public static final DocumentEventSource[] networkSub2Cache =
            new DocumentEventSource[VerificationStep.values().length];
    
    public static final AuxiliaryEventSource[] auxiliaryCache =
            new AuxiliaryEventSource[VerificationStep.values().length];
    
    public static final DocumentEventSource[] imageProcessingCache =
            new DocumentEventSource[VerificationStep.values().length];
    
    public static final DocumentEventSource[] chipProcessingCache =
            new DocumentEventSource[VerificationStep.values().length];

    /**
     * The step-wide methods visit the caches in this order. auxiliaryCache can sit here only
     * because AuxiliaryEventSource is a subtype of DocumentEventSource.
     */
    public static final DocumentEventSource[][] allCaches =
            { networkMainCache, networkSub1Cache, networkSub2Cache, auxiliaryCache, imageProcessingCache, chipProcessingCache };

    /**
     * Joins the step name and the id with an underscore: name STEP_A and id network_main give
     * STEP_A_network_main.
     */
    public static String makeCacheKey(@NonNull VerificationStep step, @NonNull String processorId) {
        return step.name() + "_" + processorId;
    }

    public static void setExceptionHandler(@NonNull VerificationStep step, Thread.UncaughtExceptionHandler eh) {
        for (int i = 0; i < allCaches.length; i++) {
            if (allCaches[i][step.index] != null) {
                BackgroundWorker worker = (BackgroundWorker) allCaches[i][step.index];

                // Locking on the worker keeps the thread check, start and handler install together
                // against other code that synchronizes on the same worker.
                synchronized (worker) {
                    // The thread exists only after start, so it is started here to have a Thread
                    // to attach the handler to; without this, worker.thread would be null.
                    if (worker.thread == null) {
                        worker.start();
                    }

                    worker.describe("setUncaughtExceptionHandler");
                    worker.thread.setUncaughtExceptionHandler(eh);
                }
            }
        }
    }

    public static void clearExceptionHandler(@NonNull VerificationStep step) {
        for (int i = 0; i < allCaches.length; i++) {
            if (allCaches[i][step.index] != null) {
                BackgroundWorker worker = (BackgroundWorker) allCaches[i][step.index];

                synchronized (worker) {
                    // Unlike setExceptionHandler, this skips workers whose thread was never
                    // started instead of starting one.
                    if (worker.thread != null) {
                        worker.describe("clearUncaughtExceptionHandler");
                        worker.thread.setUncaughtExceptionHandler(null);
                    }
                }
            }
        }
    }

    public static void release(@NonNull VerificationStep step) {
        for (int i = 0; i < allCaches.length; i++) {
            if (allCaches[i][step.index] != null) {
                BackgroundWorker worker = (BackgroundWorker) allCaches[i][step.index];
                // Slots are not cleared, so getters for this step keep returning the shut-down
                // worker.
                worker.shutdown();
            }
        }
    }

    @NonNull
    public static TimeoutWatcher getNetworkMain(@NonNull VerificationStep step) {
        // Created on the first request for a step and reused afterwards; the slot is the one the
        // step-wide methods act on.
        if (networkMainCache[step.index] == null) {
            networkMainCache[step.index] = new BackgroundWorker(ProcessorCache.makeCacheKey(step, "network_main"));
        }

        return networkMainCache[step.index];
    }

    @NonNull
    public static TimeoutWatcher getNetworkSub1(@NonNull VerificationStep step) {
        if (networkSub1Cache[step.index] == null) {
            networkSub1Cache[step.index] = new BackgroundWorker(ProcessorCache.makeCacheKey(step, "network_sub_1"));
        }

        return networkSub1Cache[step.index];
    }

    @NonNull
    public static TimeoutWatcher getNetworkSub2(@NonNull VerificationStep step) {
        if (networkSub2Cache[step.index] == null) {
            networkSub2Cache[step.index] = new BackgroundWorker(ProcessorCache.makeCacheKey(step, "network_sub_2"));
        }

        return networkSub2Cache[step.index];
    }

    @NonNull
    public static TimeoutWatcher getImageProcessing(@NonNull VerificationStep step) {
        // The image and chip caches hold HandlerHolder instances, not BackgroundWorker.
        if (imageProcessingCache[step.index] == null) {
            imageProcessingCache[step.index] = new HandlerHolder(ProcessorCache.makeCacheKey(step, "image_processing"));
        }

        return imageProcessingCache[step.index];
    }

    @NonNull
    public static TimeoutWatcher getChipProcessing(@NonNull VerificationStep step) {
        if (chipProcessingCache[step.index] == null) {
            chipProcessingCache[step.index] = new HandlerHolder(ProcessorCache.makeCacheKey(step, "chip_processing"));
        }

        return chipProcessingCache[step.index];
    }
}
