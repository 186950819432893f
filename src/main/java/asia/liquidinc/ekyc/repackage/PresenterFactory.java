/*
 * Builds a Camera2Controller for a verification phase. It pairs the controller with a cached event
 * source handle for that phase, the phase's image processing executor and a new logger.
 */
package asia.liquidinc.ekyc.repackage;

public class PresenterFactory {

    public static CameraController create(CameraPresenterView cameraView, ResultCallback9 cameraCallback, ResultCallback10 callback, VerificationStep chipReadPhase) {
        AuxiliaryEventSource handle;
        // The lock makes the check and fill of the cache slot one step, so concurrent calls for
        // the same phase share one handle.
        synchronized (Camera2Controller.LOCK) {
        AuxiliaryEventSource[] handles = ProcessorCache.auxiliaryCache;
        handle = handles[chipReadPhase.index];
        // Create and cache the handle of this phase on first use
        if (handle == null) {
            HandlerHolder holder = new HandlerHolder(ProcessorCache.makeCacheKey(chipReadPhase, "capture"));
            handles[chipReadPhase.index] = holder;
            handle = holder;
        }
        }
        ExecutorService watcher = ProcessorCache.getImageProcessing(chipReadPhase);
        Logger logger = new Logger();
        return new Camera2Controller(cameraView, cameraCallback, callback, handle, watcher, logger);
    }
}
