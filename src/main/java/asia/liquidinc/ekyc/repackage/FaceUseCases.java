/*
 * Holds the face screen's capture components as one fixed bundle. The constructor takes
 * thirty-three collaborators and stores each in a public final field, and callers reach a
 * component by reading that field. Nothing is created or checked here: every reference is whatever
 * the caller passed, null included, and it stays the same for the life of the instance.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The face capture components that the face screen builds once per controller and hands to
 * FaceVerificationController: the frame handlers of each step, the loggers and reporters of the
 * capture session, and the starters and resetters of a run. Fields keep constructor order.
 */
public class FaceUseCases {
    /**
     * Every field is assigned once by the constructor and never changed afterwards; go by a
     * field's type, not its name, to tell which component it holds.
     */
    public final FrameAnalyzerHolder analyzerHolder;
    public final SaveImagesUseCase expiryChecker;
    public final FaceStateDispatcher flowRunner;
    public final FaceCaptureStarter startFaceCapture;
    public final ChipStepHandler stepHandler;
    public final FlashHandler faceCaptureHandler;
    public final SessionDependencies sessionDeps;
    public final ServiceSet completionHandler;
    public final RequestQueueRunner requestRunner;
    public final FacePreStartEmitter eventSink;
    public final RetryLimiter retryLimiter;
    public final ObserveStateUseCase captureController;
    /**
     * Typed as the interface, so any implementation can be passed, such as StopTimerUseCase; the
     * face controller runs it to write the face result of a failed capture before it tells the
     * session to cancel.
     */
    public final FaceErrorHandler faceErrorHandler;
    public final StartTimerUseCase resultContainer;
    /**
     * Per the face session records, this state resets the front, side and back detection records
     * between sessions, so later sessions rely on this shared instance.
     */
    public final ChipPreparationState retryCapture;
    public final FaceFlowFactory finishCapture;
    public final CameraPermissionHandler errorReporter;
    public final ChipOptionsHolder presenterHolder;
    public final ModelRequest screenTimeoutChecker;
    public final ResetFlashUseCase moduleHolder;
    public final SessionContext muscleHolder;
    /**
     * Itself a bundle of the frame analyzer, the analysis state and the preview presenter, each
     * fixed when that tracker was built.
     */
    public final FaceRectTracker faceRectTracker;
    public final PresenterTimerPair muscleTimeoutChecker;
    public final FacePresenterPair timers;
    public final LogCaptureStartUseCase logCaptureStart;
    public final ResultRecorder resultRecorder;
    public final CaptureEventHandler stepRecorder;
    public final ReaderStateHandler logCancel;
    public final LogRetryUseCase logRetry;
    public final LogPauseUseCase logPause;
    public final ResultDispatcher resultDispatcher;
    public final ReportPauseUseCase reportPause;
    public final ResultReporter resultReporter;

    /**
     * A null argument is stored as it is; nothing here rejects it, so a missing component shows up
     * only when code that reads this field uses it.
     */
    public FaceUseCases(FrameAnalyzerHolder analyzerHolder, SaveImagesUseCase expiryChecker,
                        FaceStateDispatcher flowRunner, FaceCaptureStarter startFaceCapture,
                        ChipStepHandler stepHandler, FlashHandler faceCaptureHandler,
                        SessionDependencies sessionDeps, ServiceSet completionHandler,
                        RequestQueueRunner requestRunner, FacePreStartEmitter eventSink,
                        RetryLimiter retryLimiter, ObserveStateUseCase captureController,
                        FaceErrorHandler faceErrorHandler, StartTimerUseCase resultContainer,
                        ChipPreparationState retryCapture, FaceFlowFactory finishCapture,
                        CameraPermissionHandler errorReporter, ChipOptionsHolder presenterHolder,
                        ModelRequest screenTimeoutChecker, ResetFlashUseCase moduleHolder,
                        SessionContext muscleHolder, FaceRectTracker faceRectTracker,
                        PresenterTimerPair muscleTimeoutChecker, FacePresenterPair timers,
                        LogCaptureStartUseCase logCaptureStart, ResultRecorder resultRecorder,
                        CaptureEventHandler stepRecorder, ReaderStateHandler logCancel,
                        LogRetryUseCase logRetry, LogPauseUseCase logPause,
                        ResultDispatcher resultDispatcher, ReportPauseUseCase reportPause,
                        ResultReporter resultReporter) {
        // One assignment per parameter, in parameter order. Adding a component needs a new
        // parameter, field and assignment together, and every call of this constructor must then
        // pass the extra argument.
        this.analyzerHolder = analyzerHolder;
        this.expiryChecker = expiryChecker;
        this.flowRunner = flowRunner;
        this.startFaceCapture = startFaceCapture;
        this.stepHandler = stepHandler;
        this.faceCaptureHandler = faceCaptureHandler;
        this.sessionDeps = sessionDeps;
        this.completionHandler = completionHandler;
        this.requestRunner = requestRunner;
        this.eventSink = eventSink;
        this.retryLimiter = retryLimiter;
        this.captureController = captureController;
        this.faceErrorHandler = faceErrorHandler;
        this.resultContainer = resultContainer;
        this.retryCapture = retryCapture;
        this.finishCapture = finishCapture;
        this.errorReporter = errorReporter;
        this.presenterHolder = presenterHolder;
        this.screenTimeoutChecker = screenTimeoutChecker;
        this.moduleHolder = moduleHolder;
        this.muscleHolder = muscleHolder;
        this.faceRectTracker = faceRectTracker;
        this.muscleTimeoutChecker = muscleTimeoutChecker;
        this.timers = timers;
        this.logCaptureStart = logCaptureStart;
        this.resultRecorder = resultRecorder;
        this.stepRecorder = stepRecorder;
        this.logCancel = logCancel;
        this.logRetry = logRetry;
        this.logPause = logPause;
        this.resultDispatcher = resultDispatcher;
        this.reportPause = reportPause;
        // After this line the bundle is complete and immutable, and the same references can be
        // shared by everything that receives this instance.
        this.resultReporter = resultReporter;
    }
}
