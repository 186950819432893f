/*
 * Drives the chip capture screen. On first attach it builds the capture object graph and a
 * ChipCapturePresenter, then binds the presenter to the host activity as its navigator. View
 * creation loads the card detection model, hooks layout listeners onto the preview views and logs
 * a start event. Resume and pause open and close the back camera and swap the process-wide
 * uncaught exception handler. Dialog and permission callbacks route back to the presenter, which
 * records error codes, resets state or finishes the flow with a result code.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.FullWidthTextureView;
import asia.liquidinc.ekyc.applicant.common.ui.RoundRectCroppedOverlayView;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorCategory;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorKind;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameView;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentHeaderView;

import java.io.IOException;

/**
 * Most work goes through the presenter, which reaches this fragment back through presenter.view.
 * The presenter must therefore be created in onAttach before any later lifecycle callback uses it.
 */
public class ChipCaptureFragment extends CaptureFragment implements EmptyMarker2, CameraPresenterView,
        ChipResultReceiver, CameraPermissionDialogFragment.CameraPermissionListener, ChipRestartDialogFragment.ChipRestartListener,
        ChipFatalDialogFragment.ChipFatalDialogListener {

    /**
     * Enabled from creation, so it takes over back presses for as long as it stays registered;
     * onDestroy removes it.
     */
    public OnBackPressedCallback backCallback;
    public DocumentHeaderView header;
    public TextView messageView;

    /**
     * Stays null until onViewCreated finds the texture view in the inflated layout.
     */
    public FullWidthTextureView textureView = null;

    /**
     * Holds the process-wide handler that was current before the crash handler was installed. It
     * is captured at construction and again on every resume, and restored on pause.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    public Logger logger = ClientFactory.createLogger();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A back press restarts capture through the presenter instead of leaving the screen.
        backCallback =
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        ChipCaptureFragment.this.presenter.startCapture();
                    }
                };

        requireActivity().getOnBackPressedDispatcher().addCallback(backCallback);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The graph is built only once per fragment instance. A later attach keeps the existing
        // presenter and only rebinds it to the activity.
        if (this.presenter == null) {
            Context applicationContext = context.getApplicationContext();
            StatusChecker permissionChecker = new StatusChecker();
            Context appContext = applicationContext.getApplicationContext();
            // The controller is created on first use and stored in a static field, so every later
            // fragment shares it and the state it holds.
            if (SharedStateHolder.instance == null) {
                ChipSession listenerSession = EkycServiceProvider.getInstance(appContext);
                SharedStateHolder.instance = new ChipVerificationController((EventSink) listenerSession);
            }
            ChipVerificationController listener = SharedStateHolder.instance;
            ChipSession chipSession = EkycServiceProvider.getInstance(appContext);
            Logger captureLogger = new Logger();
            RandomUtil scheduler = new RandomUtil();
            RegionBuilder regionBuilder = ChipEngineProvider.getEngine();
            Sentinel sentinel = SentinelProvider.get(appContext);
            RetryConfig retryConfig = ChipReaderProvider.getInstance(appContext);
            LogSink deviceInfo = ScannerHolder.getInstance(appContext);
            VibrationHelper preferences = AppPreferencesProvider.get(applicationContext);
            BitmapProcessor remoteService = ServiceLocator3.getInstance(appContext);
            FrameBuffer configStore = SharedInstanceHolder.getInstance();
            // The config holder is created lazily in the same way, as one instance per process.
            if (ConfigHolderProvider.instance == null) {
                ConfigHolderProvider.instance = new ConfigHolder2();
            }
            ConfigHolder2 configHolder = ConfigHolderProvider.instance;
            ViewMarker frameAnalyzer = ServiceLocator2.getInstance(appContext);
            EngineHolder.getInstance();
            ResultHolder3 encryptor = ResultHolderProvider.getInstance();
            ChipDataStore dataStore = ReaderHolder.getInstance(appContext);
            // The step holder is created lazily as well and shared through a static field.
            if (ProcessorHolder2.processor == null) {
                ProcessorHolder2.processor = new StepHolder();
            }
            StepHolder readerHolder = ProcessorHolder2.processor;
            AppSettings deviceChecker = InstanceHolder3.getInstance();
            // The dispatchers and handlers below are all keyed to the chip step.
            VerificationStep chip = VerificationStep.chip;
            TimeoutWatcher mainDispatcher = ProcessorCache.getNetworkMain(chip);
            TimeoutWatcher backgroundDispatcher = ProcessorCache.getChipProcessing(chip);
            // One session state object is passed to both flow controllers below, so they work on
            // the same state.
            ChipSessionState sessionState = new ChipSessionState();
            CardModelLoader modelLoader = new CardModelLoader(sentinel, listener);
            CardFrameHandler sessionStarter = new CardFrameHandler(listener, (EventSink) chipSession);
            ResultTarget imageSession = EkycServiceProvider.getInstance(appContext);
            CaptureImageHandler imageHandler =
                    new CaptureImageHandler(listener, retryConfig, deviceInfo, preferences, imageSession);
            CameraStateMonitor cameraStateMonitor =
                    new CameraStateMonitor(deviceChecker, scheduler, listener, captureLogger);
            CardVerifier cardVerifier =
                    new CardVerifier(remoteService, regionBuilder, configStore, retryConfig, listener, configHolder);
            ChipSessionComponents sessionComponents =
                    new ChipSessionComponents(retryConfig, sentinel, listener, configHolder);
            DocumentValidator documentValidator = new DocumentValidator(listener, configStore);
            CaptureStepTracker stepTracker = new CaptureStepTracker(listener);
            CameraErrorTracker cameraErrorTracker = new CameraErrorTracker(listener);
            FocusScheduler focusScheduler = new FocusScheduler(scheduler);
            ExposureScheduler exposureScheduler = new ExposureScheduler(scheduler);
            RegionDetector regionDetector = new RegionDetector(regionBuilder);
            RegionTracker regionTracker = new RegionTracker(regionBuilder, scheduler);
            RegionValidator regionValidator = new RegionValidator(regionBuilder);
            FrameScheduler frameScheduler = new FrameScheduler(scheduler);
            FrameProcessor frameProcessor =
                    new FrameProcessor(listener, configStore, mainDispatcher, backgroundDispatcher, frameAnalyzer);
            CaptureEventRecorder eventRecorder = new CaptureEventRecorder(listener);
            ChipResultSaver resultSaver = new ChipResultSaver(listener);
            StateAccessor stateAccessor = new StateAccessor(listener);
            CardReadStateUpdater readStateUpdater = new CardReadStateUpdater(listener);
            ErrorCodeRecorder errorCodeRecorder = new ErrorCodeRecorder(listener);
            ChipResultUpdater resultUpdater =
                    new ChipResultUpdater(listener, readerHolder, configStore, encryptor, dataStore, chipSession);
            ChipResultHandler resultCleaner = new ChipResultHandler(chipSession, listener, dataStore);
            SessionResetter2 sessionResetter = new SessionResetter2(listener);
            RegionResetter regionResetter = new RegionResetter(listener);
            ChipFlowController captureProcessor = new ChipFlowController(captureLogger, chipSession, sessionState,
                    mainDispatcher, backgroundDispatcher, listener, readerHolder, configStore, frameAnalyzer);
            FlowCoordinator cardImageProcessor = new FlowCoordinator(sessionState, mainDispatcher,
                    backgroundDispatcher, frameAnalyzer, encryptor, listener);
            RegionPublisher regionPublisher = new RegionPublisher(regionBuilder);
            StateResetter stateResetter = new StateResetter(listener);
            ChipCaptureUseCases useCases = new ChipCaptureUseCases(modelLoader, sessionStarter, imageHandler,
                    cameraStateMonitor, cardVerifier, sessionComponents, documentValidator, stepTracker,
                    cameraErrorTracker, focusScheduler, exposureScheduler, regionDetector, regionTracker,
                    regionValidator, frameScheduler, frameProcessor, eventRecorder, resultSaver, stateAccessor,
                    readStateUpdater, errorCodeRecorder, resultUpdater, resultCleaner, sessionResetter,
                    regionResetter, captureProcessor, cardImageProcessor, regionPublisher, stateResetter);
            EventSink eventLogger = EkycServiceProvider.getInstance(applicationContext);
            ChipCapturePresenter capturePresenter = new ChipCapturePresenter(permissionChecker, useCases, eventLogger);
            this.presenter = capturePresenter;
            // The camera controller gets this fragment and the presenter; later code casts it to
            // CameraControllerImpl to open, restart, preview and close.
            cameraController = PresenterFactory.create(this, capturePresenter, capturePresenter, chip);
        }

        FragmentActivity activity = getActivity();
        // With no activity the presenter is left unbound. Otherwise the activity must implement
        // ChipNavigator, which serves as both navigator and flow.
        if (activity != null) {
            if (activity instanceof ChipNavigator) {
                ChipCapturePresenter presenter = this.presenter;
                ChipNavigator navigator = (ChipNavigator) activity;
                presenter.view = this;
                presenter.navigator = navigator;
                presenter.flow = navigator;
            } else {
                ChipCapturePresenter presenter = this.presenter;
                presenter.debugLogger.getClass();
                ((DefaultChipSession) presenter.eventLogger).logError("OnAttachError", "");
                presenter.showError(ChipErrorKind.ERROR);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chip_capture, container, false);
        // The overlay corner radius is read once from a dimension resource when the view is
        // inflated.
        cornerRadius = getResources().getDimension(R.dimen.overlay_corner_radius);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Permission is checked before any view wiring but acted on only at the end, after the
        // views and the start event are set up.
        boolean cameraPermissionDenied =
                CameraPermissions.isCameraPermissionDenied(requireContext());

        ChipCapturePresenter presenter = this.presenter;

        // load the card detection model
        CardModelLoader modelLoader = presenter.useCases.modelLoader;
        modelLoader.getClass();
        // A missing or unreadable model asset surfaces as IOException and is wrapped. The wrapper
        // is then reported to the shared controller as UNEXPECTED instead of propagating, so view
        // creation still finishes.
        try {
            CardImageChecker modelSentinel = (CardImageChecker) modelLoader.sentinel;
            modelSentinel.getClass();
            try {
                ((TfLiteDocumentDetector) modelSentinel.detector).loadModel("ekyc/card.tflite");
            } catch (IOException e) {
                throw new ModelLoadException(e);
            }
        } catch (ModelLoadException e) {
            Listener listener = modelLoader.listener;
            ErrorCode errorType = ErrorCode.UNEXPECTED;
            ((ChipVerificationController) listener).setError(errorType, e);
        }

        // The presenter's view is this fragment, set in onAttach. A null root skips all view
        // wiring.
        ChipCaptureFragment fragment = (ChipCaptureFragment) presenter.view;
        View root = fragment.getView();
        if (root != null) {
            // Each view gets a global layout listener, so the sizing work runs after measurement,
            // when dimensions are known.
            root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewSizeListener(fragment, root));

            (fragment.textureView = (FullWidthTextureView) root.findViewById(R.id.texture_view))
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(new CameraLayoutListener(fragment));

            (fragment.header = (DocumentHeaderView) root.findViewById(R.id.document_header))
                    .setBackButtonListener(new ClickDelegate(fragment));
            fragment.header.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new DecorLayoutListener(fragment));

            (fragment.frameView = (DocumentFrameView) root.findViewById(R.id.document_frame))
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewLayoutListener(fragment));

            ImageView imageView = (ImageView) root.findViewById(R.id.guide_image);
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(fragment, imageView));

            RelativeLayout relativeLayout = (RelativeLayout) root.findViewById(R.id.preview_container);
            relativeLayout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new LayoutChangeListener2(fragment, relativeLayout));

            fragment.overlayView = (RoundRectCroppedOverlayView) root.findViewById(R.id.overlay_view);
            fragment.messageView = (TextView) root.findViewById(R.id.message_text);
            fragment.overlayHelper = new OverlayHelper();
            fragment.hintView = (TextView) root.findViewById(R.id.hint_text);
        }

        // The reader status and the stored chip result together decide which start event, if any,
        // is logged.
        EkycSessionState session = presenter.useCases.sessionProvider.get();
        StatusCode statusCode = session.reader;
        DocumentRawResult result = session.chipInfo;
        ChipSession eventLogger = presenter.eventLogger;
        EventCode event = null;

        // the start event depends on the status code's position and on whether a result was already read
        if (result == null && statusCode != null) {
            // With no chip result yet, each ordinal from 0 to 4 maps to its own event; for
            // example, ordinal 3 logs the CH1 start.
            switch (statusCode.ordinal()) {
                case 0:
                    event = EventCode.EVENT_CHIP_HE1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_START;
                    break;
                case 1:
                    event = EventCode.EVENT_CHIP_HE2_BACK_SIDE_CAPTURE_RESIDENCE_CARD_START;
                    break;
                case 2:
                    event = EventCode.EVENT_CHIP_TO1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_START;
                    break;
                case 3:
                    event = EventCode.EVENT_CHIP_CH1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_START;
                    break;
                case 4:
                    event = EventCode.EVENT_CHIP_TO2_BACK_SIDE_CAPTURE_RESIDENCE_CARD_START;
                    break;
                default:
                    break;
            }
        } else if (result != null && !result.verified && statusCode != null) {
            // Once a result exists but is unverified, only ordinals 0 and 2 log an event, HE3 and
            // TO3. A verified result, a null status or any other ordinal logs nothing.
            switch (statusCode.ordinal()) {
                case 0:
                    event = EventCode.EVENT_CHIP_HE3_BACK_SIDE_CAPTURE_RESIDENCE_CARD_START;
                    break;
                case 2:
                    event = EventCode.EVENT_CHIP_TO3_BACK_SIDE_CAPTURE_RESIDENCE_CARD_START;
                    break;
                default:
                    break;
            }
        }

        // Nothing is logged when no case matched.
        if (event != null) {
            ResultPair3 chipEventData = EventResultFactory.create(event, null);
            ((DefaultChipSession) eventLogger).logEvent(chipEventData);
        }

        if (cameraPermissionDenied) {
            ChipCaptureFragment target = (ChipCaptureFragment) presenter.view;
            // The permission error is shown through a task that runs on the UI thread only if the
            // fragment is still attached.
            FragmentUiUtils.runOnUiIfAttached(target, new CameraPermissionErrorTask(target));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isDenied = CameraPermissions.isCameraPermissionDenied(requireContext());

        // The previous handler is saved before the crash handler is installed, so onPause can put
        // it back. The same handler is also registered for the chip step in ProcessorCache.
        ChipCaptureFragment fragment = (ChipCaptureFragment) this.presenter.view;
        fragment.logger.getClass();
        fragment.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler3 handler = new CrashHandler3(fragment);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        ProcessorCache.setExceptionHandler(VerificationStep.chip, handler);

        // Returning here still leaves the crash handler installed; onPause undoes it either way.
        if (isDenied) {
            return;
        }
        // A listener set on a surface that already exists gets no availability callback, so that
        // case opens the back camera here directly.
        textureView.setSurfaceTextureListener(new CameraSurfaceListener(this));
        if (textureView.isAvailable()) {
            Context context = getContext();
            if (context != null) {
                CameraController controller = cameraController;
                CameraFacing facing = CameraFacing.BACK;
                ((CameraControllerImpl) controller).openCamera(context, facing);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((CameraControllerImpl) cameraController).closeCamera();
        ChipCaptureFragment fragment = (ChipCaptureFragment) presenter.view;
        fragment.logger.getClass();
        Thread.UncaughtExceptionHandler handler = fragment.defaultExceptionHandler;
        if (handler != null) {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        ProcessorCache.clearExceptionHandler(VerificationStep.chip);
    }

    @Override
    public void onDestroy() {
        backCallback.remove();
        super.onDestroy();
    }

    /**
     * Does nothing until both the texture view and the activity exist. It applies the rotation
     * transform before the preview size. A ConfigException3 from sizing is logged as
     * ConfigurePreviewSizeError and shown as a generic error rather than thrown.
     */
    public final void configurePreviewSize(int width, int height) {
        FragmentActivity activity = getActivity();
        if (textureView != null && activity != null) {
            int displayRotation =
                    getActivity().getWindowManager().getDefaultDisplay().getRotation();
            int deviceOrientation = getResources().getConfiguration().orientation;

            textureView.configureTransform(width, height, displayRotation);
            try {
                this.textureView.setPreviewSize(width, height, deviceOrientation);
            } catch (ConfigException3 e3) {
                ChipCapturePresenter presenter = this.presenter;
                presenter.debugLogger.getClass();
                ((DefaultChipSession) presenter.eventLogger).logError("ConfigurePreviewSizeError", e3);
                presenter.showError(ChipErrorKind.ERROR);
            }
        }
    }

    @Override
    public void onPreviewSizeChanged(int width, int height) {
        Logger logger = this.logger;
        textureView.getPreviewWidth();
        textureView.getPreviewHeight();
        logger.getClass();
        // Each preview dimension is compared with both new dimensions, so a rotated size counts as
        // a match. A preview of 1080x1920 against 1920x1080 restarts the camera; against 720x1280
        // it reconfigures the preview instead.
        if ((
                textureView.getPreviewWidth() == width
                        || textureView.getPreviewWidth() == height
        )
                && (
                textureView.getPreviewHeight() == height
                        || textureView.getPreviewHeight() == width)
        ) {
            Context context = getContext();
            if (context != null) {
                CameraController controller = cameraController;
                CameraFacing facing = CameraFacing.BACK;
                ((CameraControllerImpl) controller).restartCamera(context, facing);
            }
        } else {
            this.configurePreviewSize(width, height);
        }
    }

    @Override
    public void onDeny() {
        ChipCapturePresenter presenter = this.presenter;
        ErrorCodeRecorder recorder = presenter.useCases.errorCodeRecorder;
        ChipErrorKind errorKind = ChipErrorKind.MAINTENANCE;
        // Declining the permission dialog records code 5 and ends the flow as cancelled.
        recorder.record(5);
        presenter.navigator.finish(ResultCode.CANCEL);
    }

    @Override
    public void onAllow() {
        Fragment fragment = (ChipCaptureFragment) presenter.view;
        fragment.getClass();
        // Request code 200 is the one onRequestPermissionsResult checks for.
        fragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 200);
    }

    @Override
    public void onDialogDismissed() {
        presenter.getClass();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // After a refusal, a false rationale flag means the system will not ask again. That case
        // shows the permission-refused error.
        boolean alreadyDialogShown = !shouldShowRequestPermissionRationale("android.permission.CAMERA");
        ChipCapturePresenter presenter = this.presenter;
        presenter.getClass();
        // Only request 200 is handled, and only when hasZeroFirstElement is false for the results;
        // any other combination does nothing.
        if (requestCode == 200 && !presenter.sessionController.hasZeroFirstElement(grantResults)) {
            if (alreadyDialogShown) {
                presenter.showError(ChipErrorKind.CAMERA_PERMISSION_REFUSED);
            } else {
                // A refusal that can still be asked again records code 5 and cancels the flow, as
                // onDeny does.
                ErrorCodeRecorder recorder = presenter.useCases.errorCodeRecorder;
                ChipErrorKind errorKind = ChipErrorKind.MAINTENANCE;
                recorder.record(5);
                presenter.navigator.finish(ResultCode.CANCEL);
            }
        }
    }

    @Override
    public void onChipRestart(ChipErrorCategory separateResult) {
        ChipCapturePresenter presenter = this.presenter;
        ChipCaptureFragment fragment = (ChipCaptureFragment) presenter.view;
        // The UI refresh runs on the main thread only while attached; the reset and navigation
        // below run regardless.
        RefreshTask refreshTask = new RefreshTask(fragment);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(refreshTask);
        }

        // State is reset before navigating, so the capture step starts again with the current
        // session.
        presenter.useCases.captureStateResetter.reset();
        EkycSessionState session = presenter.useCases.sessionProvider.get();
        presenter.navigator.navigate(ChipVerificationStep.CAPTURE, session);
    }

    @Override
    public void onActionClicked(ChipErrorKind errorKind) {
        // Every error kind ends the flow as cancelled.
        presenter.navigator.finish(ResultCode.CANCEL);
    }

    @Override
    public void onCancel() {
        ChipCapturePresenter presenter = this.presenter;
        // The session field is cleared before the flow finishes as cancelled.
        presenter.useCases.sessionProvider.get().session = null;
        presenter.navigator.finish(ResultCode.CANCEL);
    }

    @Override
    public void onResult(ResultCode result) {
        // An OK result saves the chip result, and any other code goes through the result handler.
        // The session is finished in both cases.
        if (result == ResultCode.OK) {
            ChipCapturePresenter presenter = this.presenter;
            presenter.useCases.resultSaver.save();
            presenter.useCases.sessionFinisher.finish();
        } else {
            ChipCapturePresenter presenter = this.presenter;
            ((ChipResultHandler) presenter.useCases.resultCleaner).handleResult();
            presenter.useCases.sessionFinisher.finish();
        }
    }

    @Override
    public void openCamera() throws PreviewException {
        CameraController controller = this.cameraController;
        // Needs the texture view found in onViewCreated. A PreviewException from startPreview
        // passes on to the caller.
        SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
        ((CameraControllerImpl) controller).startPreview(surfaceTexture);
    }
}
