package asia.liquidinc.ekyc.repackage;

/**
 * The use cases of the chip capture screen (the residence card's back side), built once per
 * fragment (as {@link ChipCaptureUseCases}) and handed to {@link ChipCapturePresenter}. The region use cases share one
 * {@link RegionBuilder} (the layout geometry), and the layout settings ({@link AppSettings}) are
 * shared through {@link ConnectionInfo} and {@link ValueHolder3}.
 */
public class ChipCaptureDependencies {
    public final CardModelLoader modelLoader;
    public final CardFrameHandler captureStarter;
    public final CaptureImageHandler eventDispatcher;
    public final CameraStateMonitor sessionOwner;
    public final ChipImageProcessor imageProcessor;
    public final ChipSessionComponents backSideAnalyzer;
    public final DocumentValidator contextBinding;
    public final CaptureStepTracker captureStore;
    public final CameraErrorTracker dialogStore;
    public final FocusScheduler focusScheduler;
    public final ExposureScheduler exposureScheduler;
    public final RegionDetector region;
    public final RegionTracker regionTracker;
    public final RegionValidator resultHolder;
    public final FrameScheduler frameScheduler;
    public final BackSideUploader backSideUploader;
    public final CaptureEventRecorder eventRecorder;
    public final ChipResultSaver readResetter;
    public final StateAccessor sessionProvider;
    public final CardReadStateUpdater readStateUpdater;
    public final ErrorCodeRecorder errorCodeRecorder;
    /** Writes the success result into the chip result store (onSuccess). */
    public final ChipResultUpdater resultSaver;
    public final ChipResultHandler resultCleaner;
    public final SessionResetter2 sessionFinisher;
    public final RegionResetter regionResetter;
    public final ChipFlowController flowController;
    public final FlowCoordinator flowCoordinator;
    public final RegionPublisher detectionHolder;
    public final StateResetter captureStateResetter;

    /** Vibrates on a successful back-side capture; the same helper the event handler uses. */
    public final VibrationHelper vibration;
    /** Session listener holder read by the guide-layout task. */
    public final ControllerHolder controllerHolder;
    /** Header bottom edge (written by the header layout task). */
    public final ConnectionInfo configHolder;
    /** Card frame height (written by the frame layout task). */
    public final ValueHolder3 progress;

    public ChipCaptureDependencies(CardModelLoader modelLoader, CardFrameHandler captureStarter,
            CaptureImageHandler eventDispatcher, CameraStateMonitor sessionOwner, ChipImageProcessor imageProcessor,
            ChipSessionComponents backSideAnalyzer, DocumentValidator contextBinding, CaptureStepTracker captureStore,
            CameraErrorTracker dialogStore, FocusScheduler focusScheduler, ExposureScheduler exposureScheduler,
            RegionDetector region, RegionTracker regionTracker, RegionValidator resultHolder,
            FrameScheduler frameScheduler, BackSideUploader backSideUploader, CaptureEventRecorder eventRecorder,
            ChipResultSaver readResetter, StateAccessor sessionProvider, CardReadStateUpdater readStateUpdater,
            ErrorCodeRecorder errorCodeRecorder, ChipResultUpdater resultSaver, ChipResultHandler resultCleaner,
            SessionResetter2 sessionFinisher, RegionResetter regionResetter, ChipFlowController flowController,
            FlowCoordinator flowCoordinator, RegionPublisher detectionHolder, StateResetter captureStateResetter) {
        this.modelLoader = modelLoader;
        this.captureStarter = captureStarter;
        this.eventDispatcher = eventDispatcher;
        this.sessionOwner = sessionOwner;
        this.imageProcessor = imageProcessor;
        this.backSideAnalyzer = backSideAnalyzer;
        this.contextBinding = contextBinding;
        this.captureStore = captureStore;
        this.dialogStore = dialogStore;
        this.focusScheduler = focusScheduler;
        this.exposureScheduler = exposureScheduler;
        this.region = region;
        this.regionTracker = regionTracker;
        this.resultHolder = resultHolder;
        this.frameScheduler = frameScheduler;
        this.backSideUploader = backSideUploader;
        this.eventRecorder = eventRecorder;
        this.readResetter = readResetter;
        this.sessionProvider = sessionProvider;
        this.readStateUpdater = readStateUpdater;
        this.errorCodeRecorder = errorCodeRecorder;
        this.resultSaver = resultSaver;
        this.resultCleaner = resultCleaner;
        this.sessionFinisher = sessionFinisher;
        this.regionResetter = regionResetter;
        this.flowController = flowController;
        this.flowCoordinator = flowCoordinator;
        this.detectionHolder = detectionHolder;
        this.captureStateResetter = captureStateResetter;

        this.vibration = eventDispatcher.feedback;
        this.controllerHolder = new ControllerHolder(modelLoader.listener);
        AppSettings layoutSettings = sessionOwner.config;
        this.configHolder = new ConnectionInfo(region.value, layoutSettings);
        this.progress = new ValueHolder3(layoutSettings);
    }
}
