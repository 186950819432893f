/*
 * Adds no state or behaviour of its own: the subclass hands its twenty-nine use cases unchanged to
 * ChipCaptureDependencies, which also derives the shared vibration helper, controller holder and
 * layout holders from them.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The chip capture screen's use cases as {@link ChipCaptureFragment} builds them, in constructor
 * order; {@link ChipCapturePresenter} holds them as its {@link ChipCaptureDependencies}.
 */
public class ChipCaptureUseCases extends ChipCaptureDependencies {
    /**
     * modelLoader, eventDispatcher, sessionOwner and region must be non-null, because the
     * superclass constructor reads their listener, feedback, config and value fields; the shown
     * code dereferences no other argument.
     */
    public ChipCaptureUseCases(CardModelLoader modelLoader, CardFrameHandler captureStarter,
            CaptureImageHandler eventDispatcher, CameraStateMonitor sessionOwner, ChipImageProcessor imageProcessor,
            ChipSessionComponents backSideAnalyzer, DocumentValidator contextBinding, CaptureStepTracker captureStore,
            CameraErrorTracker dialogStore, FocusScheduler focusScheduler, ExposureScheduler exposureScheduler,
            RegionDetector region, RegionTracker regionTracker, RegionValidator resultHolder,
            FrameScheduler frameScheduler, BackSideUploader backSideUploader, CaptureEventRecorder eventRecorder,
            ChipResultSaver readResetter, StateAccessor sessionProvider, CardReadStateUpdater readStateUpdater,
            ErrorCodeRecorder errorCodeRecorder, ChipResultUpdater resultSaver, ChipResultHandler resultCleaner,
            SessionResetter2 sessionFinisher, RegionResetter regionResetter, ChipFlowController flowController,
            FlowCoordinator flowCoordinator, RegionPublisher detectionHolder, StateResetter captureStateResetter) {
        // The derived fields are filled inside this call: the vibration helper comes from
        // eventDispatcher, and the two layout holders share one AppSettings taken from
        // sessionOwner.
        super(modelLoader, captureStarter, eventDispatcher, sessionOwner, imageProcessor,
                backSideAnalyzer, contextBinding, captureStore, dialogStore, focusScheduler,
                exposureScheduler, region, regionTracker, resultHolder, frameScheduler, backSideUploader,
                eventRecorder, readResetter, sessionProvider, readStateUpdater, errorCodeRecorder,
                resultSaver, resultCleaner, sessionFinisher, regionResetter, flowController,
                flowCoordinator, detectionHolder, captureStateResetter);
    }
}
