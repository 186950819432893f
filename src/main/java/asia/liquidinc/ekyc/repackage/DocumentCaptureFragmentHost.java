/*
 * Runs the front-camera face capture screen and wires it to a FaceVerificationController. onAttach
 * builds the controller and its use cases once, drawing on process-wide instances that are created
 * the first time they are needed, then links the controller back to this fragment and the host
 * activity. Later callbacks reach views and state through controller.view, so onAttach must have
 * set it. onViewCreated binds views and either prompts for the camera permission or starts
 * capture. onResume installs a crash handler, raises brightness and opens the camera, and onPause
 * records an interruption, restores brightness and the previous handler, and closes the camera.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.FullWidthTextureView;
import asia.liquidinc.ekyc.applicant.common.ui.OvalCroppedOverlayView;
import asia.liquidinc.ekyc.applicant.face.ui.FaceError;
import asia.liquidinc.ekyc.applicant.face.ui.ErrorState;
import asia.liquidinc.ekyc.applicant.face.ui.FaceFrameView;
import asia.liquidinc.ekyc.applicant.face.ui.FaceHeaderView;
import asia.liquidinc.ekyc.applicant.face.ui.FlashView;

import java.io.IOException;

/**
 * Acts as its own permission, fatal-error and restart dialog listener and as the camera presenter
 * view, so dialog and camera callbacks arrive here and are forwarded to the controller.
 */
public class DocumentCaptureFragmentHost extends Fragment
 implements ActivityHolder, CameraPermissionDialogFragment.CameraPermissionListener, FaceFatalDialogFragment.FaceFatalListener, CameraPresenterView,  FaceRestartDialogFragment.Listener {
    /**
     * The views are null until onViewCreated binds them; setPreviewSize checks textureView for
     * null before using it.
     */
    public FullWidthTextureView textureView = null;
    public FaceHeaderView headerView;
    public FaceFrameView frameView;
    public OvalCroppedOverlayView overlayView;
    public TextView messageView;
    public FlashView flashView;
    public View cropLayout;
    public TextView hintText;
    public TextView subtitleText;
    /**
     * One dialog instance is reused for every progress display, which is why showProgressDialog
     * checks isAdded first.
     */
    public ProgressDialogFragment progressDialog = new ProgressDialogFragment();
    public Logger logger = ClientFactory.createLogger();
    /**
     * Holds the default handler that was in place before this screen installed its own. It is
     * captured at construction, refreshed in onResume and restored in onPause.
     */
    public Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public ViewTreeObserver.OnDrawListener drawListener;

    /**
     * Created in onAttach and kept across reattachments, because onAttach builds it only when it
     * is null.
     */
    public FaceVerificationController controller;
    public CameraController cameraController;
    public TextUpdater textUpdater = new TextUpdater();
    public FaceHeaderUpdater headerUpdater = new FaceHeaderUpdater();
    public FaceFrameRunnable frameRunnable = new FaceFrameRunnable();
    public VisibilityUpdater visibilityUpdater = new VisibilityUpdater();

    public OnBackPressedCallback backCallback;

    /**
     * Does nothing before the texture view is bound or while the fragment is detached from an
     * activity.
     */
    public final void setPreviewSize(int width, int height) {
        FragmentActivity activity = getActivity();
        if (textureView == null || null == activity) {
            return;
        }
        final FullWidthTextureView vTextureView = textureView;
        // The transform is set before the size. The transform uses the display rotation, and the
        // size uses the configuration orientation.
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        final int orientation = getResources().getConfiguration().orientation;
        vTextureView.configureTransform(width, height, rotation);
        try {
            vTextureView.setPreviewSize(width, height, orientation);
        } catch (ConfigException3 e) {
            // A configuration failure moves the controller to the generic error state and logs the
            // exception under ConfigurePreviewSizeError.
            controller.setError(ErrorState.ERROR);
            ((EventSink) controller.chipSession).logError("ConfigurePreviewSizeError", e);
        }
    }

    @Override
    public void onDeny() {
        controller.handlePermissionDenied();
    }

    @Override
    public void onAllow() {
        // Asks for the camera with request code 200, the only code onRequestPermissionsResult acts
        // on. controller.view is this fragment once onAttach has linked it.
        Fragment fragment = (DocumentCaptureFragmentHost) controller.view;
        fragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 200);
    }

    public void showProgressDialog() {
        FragmentUiUtils.runOnUiIfAttached(this, new FragmentAttachHook() {
            @Override
            public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager manager) {
                ProgressDialogFragment dialog = DocumentCaptureFragmentHost.this.progressDialog;
                // Keeps the shared dialog from being shown twice, since several start paths call
                // this method.
                if (!dialog.isAdded()) {
                    dialog.show(manager, "common.ui.ProgressDialogFragment");
                }
            }
        });
    }

    /**
     * Verification runs on the server after the uploads; the progress dialog stays up until the
     * controller hides it in the COMPLETE step or an error replaces it.
     */
    public void startVerification() {
        showProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.face_capture_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Enabled from creation, so a back press goes to controller.handleBack instead of the
        // default handling; onDestroy removes the callback.
        backCallback = new OnBackPressedCallback (true) {
            @Override
            public void handleOnBackPressed() {
                controller.handleBack();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(backCallback);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Builds the controller and its use cases on the first attach.
        if(controller == null) {
            Context applicationContext = context.getApplicationContext();
            PermissionResultChecker permissionChecker = new PermissionResultChecker();
            Context appContext = applicationContext.getApplicationContext();
            // Each instance == null check below creates a process-wide object once. Every later
            // attach reuses it, so the state in these objects outlives the fragment.
            if (SharedState.instance == null) {
                Logger repositoryLogger = new Logger();
                EventSink repositoryTracker = EkycServiceProvider.getInstance(appContext);
                SharedState.instance = new FaceCapturePresenter(repositoryLogger, repositoryTracker);
            }
            FaceCapturePresenter repository = SharedState.instance;
            if (ImageServiceHolder.imageService == null) {
                BitmapProcessor processor = ServiceLocator3.getInstance(appContext);
                ImageServiceHolder.imageService = new ControllerState(processor);
            }
            ControllerState imageRepository = ImageServiceHolder.imageService;
            FrameAnalyzer faceConfig = FaceConfigs.get(appContext);
            if (ImageServiceHolder.imageService == null) {
                BitmapProcessor processor = ServiceLocator3.getInstance(appContext);
                ImageServiceHolder.imageService = new ControllerState(processor);
            }
            ControllerState cachedImageRepository = ImageServiceHolder.imageService;
            Contract deviceInfo = AppPreferencesProvider.get(appContext);
            if (RequestHolder.instance == null) {
                RequestHolder.instance = new DefaultFaceResultStore();
            }
            Listener2 captureTimer = RequestHolder.instance;
            ApiClient2 bitmapProcessor = ServiceLocator3.getInstance(applicationContext);
            if (ProviderFactory.instance == null) {
                Logger analyzerLogger = new Logger();
                Observer2 modelStore = InstanceHolder6.getInstance();
                PublicKeyProvider modelDecoder = PublicKeyProviderHolder.getInstance();
                if (SharedHolder.instance == null) {
                    SharedHolder.instance = new FaceApiClient(analyzerLogger, modelStore, modelDecoder);
                }
                FaceApiClient faceModel = SharedHolder.instance;
                BitmapHelper imageCompressor = new BitmapHelper(appContext);
                CryptoHelper livenessChecker = NwHolder.getInstance();
                JsonStringParser qualityChecker = ClientProvider.getInstance();
                DeviceInfoJsonBuilder landmarkMapper = new DeviceInfoJsonBuilder();
                MaintenanceParser poseEstimator = new MaintenanceParser();
                Context analyzerContext = appContext.getApplicationContext();
                DefaultErrorMapper assetReader = new DefaultErrorMapper(analyzerContext);
                // The uploader is built only when ProviderFactory holds none, so everything
                // created inside this block is used only for that first build.
                ProviderFactory.instance = new PhotoUploader(faceModel, imageCompressor, analyzerLogger,
                        livenessChecker, qualityChecker, landmarkMapper, poseEstimator, assetReader);
            }
            MarkerB faceAnalyzer = ProviderFactory.instance;
            ResultHolder2 timeSource = EngineHolder.getInstance();
            VerificationStep face = VerificationStep.face;
            // Four runners are taken for the face step: three network runners and the
            // image-processing runner. The camera and main runners are passed to both
            // startFaceCapture and analyzeFrame.
            TimeoutWatcher cameraRunner = ProcessorCache.getNetworkMain(face);
            TimeoutWatcher analysisRunner = ProcessorCache.getNetworkSub1(face);
            TimeoutWatcher ioRunner = ProcessorCache.getNetworkSub2(face);
            TimeoutWatcher mainRunner = ProcessorCache.getImageProcessing(face);
            Logger useCaseLogger = new Logger();
            if (ServiceLocator.instance == null) {
                ServiceLocator.instance = new StateContainer();
            }
            StateContainer retryCounter = ServiceLocator.instance;
            if (retryCounter == null) {
                ServiceLocator.instance = new StateContainer();
            }
            StateContainer cachedRetryCounter = ServiceLocator.instance;
            if (ActionHandler.instance == null) {
                ActionHandler.instance = new Counter();
            }
            Counter guidanceState = ActionHandler.instance;
            FlashController guidanceMessages = ResourcesProviderFactory.getInstance(applicationContext.getResources());
            if (InstanceHolder.instance == null) {
                InstanceHolder.instance = new EntryList();
            }
            EntryList attemptTracker = InstanceHolder.instance;
            StateTimer elapsedTimeRecorder = DependencyProvider.getInstance(appContext);
            if (ImageArchiveProvider.instance == null) {
                FileStore fileStore = new FileStore(appContext);
                ImageEncoder imageEncoder = new ImageEncoder();
                ImageArchiveProvider.instance = new ImageArchive(fileStore, imageEncoder);
            }
            ImageArchive imageArchive = ImageArchiveProvider.instance;
            TimerState captureOptions = ServiceProvider.getInstance(appContext);
            if (SessionLogProvider.instance == null) {
                // Falls back to a session log without a file when the log file cannot be opened.
                try {
                    LogFile logFile = LogFiles.open(appContext.getApplicationContext());
                    if (StaticHolder.instance == null) {
                        StaticHolder.instance = new FaceDetectionJsonSerializer();
                    }
                    SessionLogProvider.instance = new CaptureSessionController(logFile, StaticHolder.instance);
                } catch (IOException e) {
                    // With neither a log file nor a serializer the controller is still created, so
                    // SessionLogProvider.instance is set on both paths.
                    SessionLogProvider.instance = new CaptureSessionController(null, null);
                }
            }
            SessionLog sessionLog = SessionLogProvider.instance;
            EventSink eventTracker = EkycServiceProvider.getInstance(appContext);
            // Each use case receives its collaborators here; repository is passed to most of them,
            // so they work on one shared instance.
            PrepareFrameUseCase prepareFrame = new PrepareFrameUseCase(faceConfig, bitmapProcessor, repository,
                    imageRepository, deviceInfo);
            SaveImagesUseCase saveImages = new SaveImagesUseCase(repository, imageArchive);
            TrackStepUseCase trackStep = new TrackStepUseCase(repository, eventTracker);
            StartFaceCaptureUseCase startFaceCapture = new StartFaceCaptureUseCase(repository, faceConfig, faceAnalyzer,
                    timeSource, cameraRunner, mainRunner, sessionLog, eventTracker);
            CropFaceUseCase cropFace = new CropFaceUseCase(faceConfig, cachedImageRepository, repository, deviceInfo);
            UpdateGuidanceUseCase updateGuidance = new UpdateGuidanceUseCase(faceConfig, repository,
                    cachedImageRepository, guidanceState, guidanceMessages, deviceInfo);
            ConvertFrameUseCase convertFrame = new ConvertFrameUseCase(bitmapProcessor, imageRepository, repository);
            ResetCaptureUseCase resetCapture = new ResetCaptureUseCase(repository, imageRepository, captureTimer,
                    retryCounter);
            AnalyzeFrameUseCase analyzeFrame = new AnalyzeFrameUseCase(repository, faceAnalyzer, imageRepository,
                    cameraRunner, analysisRunner, ioRunner, mainRunner, retryCounter, attemptTracker, eventTracker);
            CompleteCaptureUseCase completeCapture = new CompleteCaptureUseCase(repository, eventTracker);
            ShowGuidanceUseCase showGuidance = new ShowGuidanceUseCase(repository, guidanceState, guidanceMessages,
                    eventTracker);
            ObserveStateUseCase observeState = new ObserveStateUseCase(repository, useCaseLogger);
            StopTimerUseCase stopTimer = new StopTimerUseCase(captureTimer, repository, eventTracker);
            StartTimerUseCase startTimer = new StartTimerUseCase(captureTimer);
            RetryCaptureUseCase retryCapture = new RetryCaptureUseCase(repository, cachedImageRepository,
                    cachedRetryCounter, faceConfig, captureOptions, sessionLog);
            FinishCaptureUseCase finishCapture = new FinishCaptureUseCase(repository, cachedImageRepository,
                    cachedRetryCounter, captureOptions);
            ClearStateUseCase clearState = new ClearStateUseCase(repository);
            GetStateUseCase getState = new GetStateUseCase(repository);
            RecordElapsedTimeUseCase recordElapsedTime = new RecordElapsedTimeUseCase(repository, elapsedTimeRecorder);
            ResetFlashUseCase resetFlash = new ResetFlashUseCase(repository);
            PrepareUploadUseCase prepareUpload = new PrepareUploadUseCase(faceConfig, bitmapProcessor,
                    cachedImageRepository, repository);
            UploadImageUseCase uploadImage = new UploadImageUseCase(faceConfig, cachedImageRepository, repository);
            LoadOptionsUseCase loadOptions = new LoadOptionsUseCase(repository, captureOptions);
            SaveOptionsUseCase saveOptions = new SaveOptionsUseCase(repository, captureOptions);
            LogCaptureStartUseCase logCaptureStart = new LogCaptureStartUseCase(sessionLog, useCaseLogger);
            LogCaptureEndUseCase logCaptureEnd = new LogCaptureEndUseCase(sessionLog, useCaseLogger);
            LogFrameUseCase logFrame = new LogFrameUseCase(sessionLog, faceConfig, repository, cachedImageRepository,
                    useCaseLogger);
            LogCancelUseCase logCancel = new LogCancelUseCase(repository, captureTimer, sessionLog, useCaseLogger);
            LogRetryUseCase logRetry = new LogRetryUseCase(sessionLog, useCaseLogger);
            LogPauseUseCase logPause = new LogPauseUseCase(sessionLog, useCaseLogger);
            ReportCancelUseCase reportCancel = new ReportCancelUseCase(sessionLog, eventTracker, useCaseLogger);
            ReportPauseUseCase reportPause = new ReportPauseUseCase(sessionLog, eventTracker, useCaseLogger);
            ReportResultUseCase reportResult = new ReportResultUseCase(sessionLog, eventTracker, useCaseLogger);
            FaceUseCases useCases = new FaceUseCases(prepareFrame, saveImages, trackStep, startFaceCapture, cropFace,
                    updateGuidance, convertFrame, resetCapture, analyzeFrame, completeCapture, showGuidance,
                    observeState, stopTimer, startTimer, retryCapture, finishCapture, clearState, getState,
                    recordElapsedTime, resetFlash, prepareUpload, uploadImage, loadOptions, saveOptions,
                    logCaptureStart, logCaptureEnd, logFrame, logCancel, logRetry, logPause, reportCancel,
                    reportPause, reportResult);
            // The controller gets its own Logger. It takes its tracker, config, runner, timer and
            // options from the same providers as the use cases, using the application context. Its
            // messages come from the attaching context's resources.
            Logger controllerLogger = new Logger();
            EventSink controllerTracker = EkycServiceProvider.getInstance(applicationContext);
            FrameAnalyzer controllerConfig = FaceConfigs.get(applicationContext);
            VerificationStep feature = VerificationStep.face;
            TimeoutWatcher controllerRunner = ProcessorCache.getImageProcessing(feature);
            FlashController controllerMessages = ResourcesProviderFactory.getInstance(context.getResources());
            StateTimer controllerTimeRecorder = DependencyProvider.getInstance(applicationContext);
            TimerState controllerOptions = ServiceProvider.getInstance(applicationContext);
            FaceVerificationController createdController = new FaceVerificationController(permissionChecker, useCases,
                    controllerLogger, controllerTracker, controllerConfig, controllerRunner, controllerMessages,
                    controllerTimeRecorder, controllerOptions);
            this.controller = createdController;
            // cameraController receives this fragment as its view and the controller in two roles,
            // and it is cast to Camera2Controller wherever it is used.
            cameraController = PresenterFactory.create(this, createdController, createdController, feature);
        }
        // Runs on every attach, so a recreated activity is linked again even when the controller
        // is reused.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if(activity instanceof  FaceResultListener) {
                FaceResultListener resultListener = (FaceResultListener) activity;
                // The activity must also implement ScreenBrightnessController; only the
                // FaceResultListener check guards this cast.
                ScreenBrightnessController brightnessController = (ScreenBrightnessController) activity;
                // controller.view, session and brightness are set only on this branch, and the
                // lifecycle methods below read all three.
                controller.view = this;
                controller.session = resultListener;
                controller.brightness = brightnessController;
            } else {
                // An activity without FaceResultListener leaves the controller in the error state
                // and logs OnAttachError with an empty message.
                controller.setError(ErrorState.ERROR);
                ((EventSink) controller.chipSession).logErrorMessage("OnAttachError", "");
            }
        }

    }

    @Override
    public void onDestroy() {
        // Detaches the back callback from the activity's dispatcher, so it stops routing back
        // presses to this controller.
        backCallback.remove();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the session log when the screen is left before capture has finished or been
        // canceled, and tags the end as a home-button press.
        LogPauseUseCase logPause = controller.components.logPause;
        try {
            SessionLog sessionLog = logPause.sessionLog;
            if (!((CaptureSessionController) sessionLog).captured && !((CaptureSessionController) sessionLog).canceled) {
                ((CaptureSessionController) sessionLog).markEnd();
                ((CaptureSessionController) logPause.sessionLog).currentState().endType = ErrorCode2.PRESS_HOME_BUTTON;
            }
        } catch (Exception e) {
            // Exceptions here are caught; the catch reads only the message and the logger's class,
            // so an exception does not stop the rest of onPause.
            Logger pauseLogger = logPause.logger;
            e.getMessage();
            pauseLogger.getClass();
        }
        ReportPauseUseCase reportPause = (ReportPauseUseCase) controller.components.reportPause;
        try {
            // Reports only when the end type is PRESS_HOME_BUTTON, and serializes the session to
            // JSON first. The capture mode ordinal picks before (0), during (1) or after (2)
            // capture; any other ordinal reports nothing.
            if (((CaptureSessionController) reportPause.sessionLog).currentState().endType == ErrorCode2.PRESS_HOME_BUTTON) {
                String sessionId = ((CaptureSessionController) reportPause.sessionLog).toJson();
                switch (((CaptureSessionController) reportPause.sessionLog).captureMode.ordinal()) {
                    case 0:
                        ((DefaultEventTracker) reportPause.eventTracker).logInterruptedBeforeCapture(sessionId);
                        break;
                    case 1:
                        ((DefaultEventTracker) reportPause.eventTracker).logInterruptedDuringCapture(sessionId);
                        break;
                    case 2:
                        ((DefaultEventTracker) reportPause.eventTracker).logInterruptedAfterCapture(sessionId);
                        break;
                }
            }
        } catch (Exception e) {
            Logger reportLogger = reportPause.logger;
            e.getMessage();
            reportLogger.getClass();
        }
        // Restores the brightness saved in onResume and then clears it, so a second pause without
        // a resume restores nothing.
        Float savedBrightness = controller.pendingBrightness;
        if (savedBrightness != null) {
            controller.brightness.setValue(savedBrightness.floatValue());
            controller.pendingBrightness = null;
        }
        DocumentCaptureFragmentHost host = (DocumentCaptureFragmentHost) controller.view;
        host.logger.getClass();
        // Puts back the default handler that onResume replaced and removes the crash handler from
        // the face-step runners; the camera is closed last.
        Thread.UncaughtExceptionHandler handler = host.defaultHandler;
        if (handler != null) {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        ProcessorCache.clearExceptionHandler(VerificationStep.face);
        ((Camera2Controller) cameraController).closeCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Read before the request code is checked. After a denial, false means the system will not
        // ask again, so the refusal is final; true means the user can still be asked.
        boolean isPermanentlyDenied = !shouldShowRequestPermissionRationale("android.permission.CAMERA");
        if (requestCode == 200) {
            // A grant follows the same path as onViewCreated with the permission held: show
            // progress, log a grant event, then start capture.
            if (((PermissionResultChecker) controller.config).isGranted(grantResults)) {
                ((DocumentCaptureFragmentHost) controller.view).showProgressDialog();
                EventSink eventTracker = (EventSink) controller.chipSession;
                ResultPair3 event = EventResultFactory.create(EventCode.EVENT_FACE_FRONT_PERMISSION_GRANTED, null);
                ((DefaultEventTracker) eventTracker).logEvent(event);
                ((FaceCaptureStarter) controller.components.startFaceCapture).start();
            } else if (isPermanentlyDenied) {
                // A permanent refusal becomes its own error state; a plain denial goes to the
                // controller's denial handling instead.
                controller.setError(ErrorState.CAMERA_PERMISSION_REFUSED);
            } else {
                controller.handlePermissionDenied();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The crash handler is installed whether or not the permission is held; brightness and the
        // camera are handled only when it is.
        boolean permissionMissing = CameraPermissions.isCameraPermissionDenied(requireContext());
        DocumentCaptureFragmentHost host = (DocumentCaptureFragmentHost) controller.view;
        host.logger.getClass();
        // The current default must be saved before FaceCrashHandler replaces it; otherwise onPause
        // would put the crash handler back instead of the earlier one.
        host.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        FaceCrashHandler crashHandler = new FaceCrashHandler(host);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        ProcessorCache.setExceptionHandler(VerificationStep.face, crashHandler);
        if (!permissionMissing) {
            // Saves the current brightness so onPause can restore it, then forces full brightness
            // (1.0).
            controller.pendingBrightness = controller.brightness.getValue();
            controller.brightness.setValue(1.0F);
        }

        if (permissionMissing) {
            return;
        }

        // If the surface already exists, the camera opens now. On both branches a
        // PreviewSurfaceListener is set, so surface events on the texture view go to it.
        if (textureView.isAvailable()) {
            textureView.setSurfaceTextureListener(new PreviewSurfaceListener(this));
            Context context = getContext();
            // The camera open is skipped if the fragment has no context at this point.
            if (null != context) {
                ((Camera2Controller) cameraController).openCamera(context, CameraFacing.FRONT);
            }
        } else {
            // With no surface yet, no camera is opened here.
            textureView.setSurfaceTextureListener(new PreviewSurfaceListener(this));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean permissionMissing = CameraPermissions.isCameraPermissionDenied(requireContext());
        // Views are looked up through controller.view, which onAttach set to this fragment.
        DocumentCaptureFragmentHost host = (DocumentCaptureFragmentHost) controller.view;
        View rootView = host.getView();
        if (rootView != null) {
            host.textureView = (FullWidthTextureView) rootView.findViewById(R.id.texture_view);
            // Global layout listeners on the texture, header, frame and crop views run on layout
            // passes, once real sizes exist.
            host.textureView.getViewTreeObserver().addOnGlobalLayoutListener(new TextureLayoutListener(host));
            host.headerView = (FaceHeaderView) rootView.findViewById(R.id.header_view);
            host.headerView.setBackButtonListener(new BackButtonListener(host));
            host.headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewSizeLayoutListener(host));
            host.frameView = (FaceFrameView) rootView.findViewById(R.id.frame_view);
            host.frameView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutBoundsListener(host));
            host.overlayView = (OvalCroppedOverlayView) rootView.findViewById(R.id.overlay_view);
            host.messageView = (TextView) rootView.findViewById(R.id.message_text);
            host.flashView = (FlashView) rootView.findViewById(R.id.flash_view);
            host.cropLayout = rootView.findViewById(R.id.crop_layout);
            host.cropLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CropLayoutListener(host));
            host.hintText = (TextView) rootView.findViewById(R.id.hint_text);
            host.subtitleText = (TextView) rootView.findViewById(R.id.subtitle_text);
        }
        StateTimer timeRecorder = controller.timer;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Stamps the FACE start time with elapsedRealtime, which counts from boot and is not
        // affected by wall-clock changes.
        timeRecorder.lastFetchTimes.put(CaptureTarget.FACE, elapsedRealtime);
        // Without the permission, a prompt is posted to run if the fragment is attached. With it,
        // capture starts right away behind the progress dialog.
        if (permissionMissing) {
            DocumentCaptureFragmentHost target = (DocumentCaptureFragmentHost) controller.view;
            FragmentUiUtils.runOnUiIfAttached(target, new CameraPermissionPresenter(target));
        } else {
            ((DocumentCaptureFragmentHost) controller.view).showProgressDialog();
            ((FaceCaptureStarter) controller.components.startFaceCapture).start();
        }
    }

    /**
     * Starts the preview on the texture view's surface; a PreviewException propagates to the
     * caller.
     */
    @Override
    public void openCamera() throws PreviewException {
        ((Camera2Controller) cameraController).startPreview(textureView.getSurfaceTexture());
    }

    @Override
    public void onRetry(FaceError error) {
        ((DocumentCaptureFragmentHost) controller.view).showProgressDialog();
        // The retry runs on the controller's timeout executor after the progress dialog is
        // requested.
        controller.timeout.execute(new RetryTask(controller));
    }

    /**
     * The order is: log the cancel, dispatch the result, handle the face error, clean up, and only
     * then report CANCEL to the session.
     */
    @Override
    public void onFaceError(ErrorState errorState) {
        ((ReaderStateHandler) controller.components.logCancel).execute();
        ((ResultDispatcher) controller.components.resultDispatcher).execute();
        ((FaceErrorHandler) controller.components.faceErrorHandler).handleFaceError();
        controller.cleanup();
        controller.session.onEvent(ActionResult.CANCEL);
    }

    @Override
    public void onDismiss() {
        // Dismissing the dialog is handled like a back press.
        controller.handleBack();
    }

    @Override
    public void onPreviewSizeChanged(int width, int height) {
        logger.getClass();
        // Matches in either orientation. A 1280x720 preview with a 720x1280 callback passes both
        // checks and restarts the camera; 1920x1080 fails both and goes on to setPreviewSize.
        if (textureView.getPreviewWidth() == width || textureView.getPreviewWidth() == height) {
            if (textureView.getPreviewHeight() == height || textureView.getPreviewHeight() == width) {
                Context context = getContext();
                // The restart uses the front camera and is skipped without a context. The method
                // returns either way, so a matching size is never reconfigured.
                if (null != context) {
                    ((Camera2Controller) cameraController).restartCamera(context, CameraFacing.FRONT);
                }
                return;
            }
        }
        setPreviewSize(width, height);
    }
}
