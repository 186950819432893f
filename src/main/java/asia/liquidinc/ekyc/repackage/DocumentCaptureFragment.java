/*
 * Card capture screen wiring: onAttach builds the presenter graph once and binds it to the hosting
 * activity, onActivityCreated hooks the back button, and onViewCreated loads the card model,
 * attaches the layout listeners, resets the shared session for this launch's document type and
 * verification method, then either asks for camera permission or starts the session. onResume and
 * onPause swap the default uncaught-exception handler and open or close the camera around each
 * visible period. The permission, fatal and restart dialogs call back into this fragment, which
 * hands the decision to the presenter or calls startSession again.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.Objects;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.FullWidthTextureView;
import asia.liquidinc.ekyc.applicant.common.ui.RoundRectCroppedOverlayView;
import asia.liquidinc.ekyc.applicant.common.ui.VectorDrawableCroppedOverlayView;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorDisplay;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorType;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameView;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentHandToastView;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentHeaderView;

/**
 * Card capture screen (driver licence, My Number card, residence card, driving history card): the
 * back camera preview with automatic capture of the front, diagonal and back sides. It builds its
 * presenter ({@link FlowController}) and camera controller once in onAttach, loads the card model
 * and wires the layout listeners in onViewCreated, and forwards view events to the presenter. The
 * presenter posts its UI updates back through the views and reusable tasks held here.
 */
public class DocumentCaptureFragment extends Fragment implements Marker, CameraPresenterView, DocumentFatalDialog.Listener,
        DocumentRestartDialogFragment.Listener, CameraPermissionDialogFragment.CameraPermissionListener {
    public DocumentHeaderView headerView;
    public DocumentFrameView frameView;
    public TextView titleText;
    public TextView hintView;
    public DocumentHandToastView toastView;
    public RoundRectCroppedOverlayView roundRectOverlay;
    public VectorDrawableCroppedOverlayView vectorOverlay;
    /**
     * Created in onViewCreated; showProgressDialog shows it only when it is not already added.
     */
    public ProgressDialogFragment progressDialog;
    /**
     * Stays null until onViewCreated finds the preview view; onResume and openCamera read it
     * without a null check.
     */
    public FullWidthTextureView textureView = null;
    public CameraController cameraController;
    /**
     * Built once in onAttach and kept across later attaches, so the session, timers and checkers
     * keep their state for the fragment's lifetime.
     */
    public FlowController presenter;
    /**
     * Added in onActivityCreated and removed in onDestroy.
     */
    public OnBackPressedCallback backCallback;
    /** Reused by the presenter for every frame-state and hint update. */
    public final FrameStateTask frameStateTask = new FrameStateTask();
    public final HintTask hintTask = new HintTask();
    public final CaptureLayoutController layoutController = new CaptureLayoutController();
    public Logger log = ClientFactory.createLogger();
    /**
     * Read from the overlay_corner_radius dimension in onCreateView.
     */
    public float cornerRadius = 0.0F;
    /**
     * First captured when the fragment is constructed, then captured again on each onResume before
     * CrashHandler4 replaces it.
     */
    public Thread.UncaughtExceptionHandler previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Built only on the first attach; a later attach only rebinds the view and the listener.
        if (this.presenter == null) {
            Context appContext = context.getApplicationContext();
            // The document step selects the document-side processor entries of ProcessorCache used
            // by init, the uploader and the sequencer below.
            VerificationStep document = VerificationStep.document;
            EventSink eventSink = EkycServiceProvider.getInstance(appContext);
            // The card session state is created once and shared by every piece below.
            if (SharedState2.instance == null) {
                SharedState2.instance = new SessionController(eventSink);
            }
            SessionController session = SharedState2.instance;
            // Region builder, layout settings, timing, frame buffer, timers and result stores come
            // from static providers, not from this fragment.
            RegionBuilder region = ChipEngineProvider.getEngine();
            AppSettings layout = InstanceHolder3.getInstance();
            RetryConfig timing = ChipReaderProvider.getInstance(appContext);
            ElapsedTimer phaseTimer = new PhaseTimer(new EmptyHolder2(), new ContextHolder(appContext));
            FrameBuffer frames = SharedInstanceHolder.getInstance();
            StateTimer expiry = DependencyProvider.getInstance(appContext);
            LogSink holdTimer = ScannerHolder.getInstance(appContext);
            VibrationHelper vibration = AppPreferencesProvider.get(appContext);
            CaptureEventListener resultStore = ProviderHolder.getInstance();
            ResultHolder3 verificationResult = ResultHolderProvider.getInstance();
            ViewMarker service = ServiceLocator2.getInstance(appContext);
            MarkerInterfaceF2 uploads = InstanceProvider.getInstance();
            BitmapProcessor bitmaps = ServiceLocator3.getInstance(appContext);
            // One detection input instance goes to both the crop session and the quality
            // controller, so what the crop step writes is what detection reads.
            ConfigHolder2 detectionInput = new ConfigHolder2();
            // The TfLite detector built here has no model yet; onViewCreated loads card.tflite
            // into it.
            CardImageChecker checker = new CardImageChecker(new TfLiteDocumentDetector(appContext), new CardImageTransformer(),
                    new ContextHolder(appContext), new BitmapHelper(appContext), eventSink, new Logger());

            // The same holder fills the first two module slots.
            SessionHolder2 sessionHolder = new SessionHolder2(session);
            UserCancelHandler cancelResult = new UserCancelHandler(resultStore);
            SessionState2 sessionReset = new SessionState2(frames, session, region);
            ResultBuilder successResult = new ResultBuilder(resultStore, frames, verificationResult);
            DocumentResultHandler errorResult = new DocumentResultHandler(resultStore, session, eventSink);
            FocusController screenModel = new FocusController(new ScanSession(), session);
            DocumentScanner screenTimeout = new DocumentScanner(session, expiry, phaseTimer, eventSink, timing);
            CameraErrorHandler cameraErrors = new CameraErrorHandler(session);
            ChipEventDispatcher frameEvents = new ChipEventDispatcher(session, timing, phaseTimer, eventSink);
            ChipSessionDependencies placement = new ChipSessionDependencies(NuHolder.getInstance(), layout, session, new Logger());
            ErrorReporter2 init = new ErrorReporter2(session, service, EngineHolder.getInstance(),
                    ProcessorCache.getNetworkMain(document), frames, holdTimer, eventSink);
            CaptureModules modules = new CaptureModules(sessionHolder, sessionHolder, cancelResult, sessionReset, successResult,
                    errorResult, screenModel, screenTimeout, cameraErrors, frameEvents, placement, init);

            // The checkers share the session and frame buffer with the modules above, so a side
            // captured by one checker is visible to the sequencer and the uploader.
            CardCropSession crop = new CardCropSession(session, bitmaps, region, frames, timing, detectionInput);
            QualityController detection = new QualityController(session, detectionInput, checker, frames, phaseTimer, timing, eventSink);
            SessionConfigPair sideImages = new SessionConfigPair(session, frames);
            ConnectionRequester uploader = new ConnectionRequester(session, frames, ProcessorCache.getNetworkMain(document),
                    ProcessorCache.getNetworkSub1(document), ProcessorCache.getNetworkSub2(document),
                    ProcessorCache.getImageProcessing(document), service, uploads);
            FrontChecker front = new FrontChecker(session, timing, holdTimer, vibration, eventSink, phaseTimer, frames);
            DiagonalChecker diagonal = new DiagonalChecker(session, timing, holdTimer, vibration, eventSink);
            BlurChecker back = new BlurChecker(session, timing, holdTimer, vibration, eventSink);
            CaptureSequencer sequencer = new CaptureSequencer(ProcessorCache.getNetworkMain(document),
                    ProcessorCache.getNetworkSub1(document), ProcessorCache.getNetworkSub2(document),
                    ProcessorCache.getImageProcessing(document), service, verificationResult, session, uploads, frames, eventSink);
            CaptureCheckers checkers = new CaptureCheckers(crop, detection, sideImages, uploader, front, diagonal, back,
                    sequencer, session);

            // The StatusChecker passed here is the sessionStore that onRequestPermissionsResult
            // casts back to check the grant result.
            FlowController flowController = new FlowController(region, layout, timing, phaseTimer, new StatusChecker(), modules,
                    checkers, new Logger(), eventSink);
            this.presenter = flowController;
            // The presenter takes both camera callback roles.
            this.cameraController = PresenterFactory.create(this, flowController, flowController, document);
        }
        // Runs on every attach: with no activity nothing is bound, and the presenter keeps its
        // previous view and listener.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Results need an activity that implements ResultListenerRegistry. Otherwise
            // "OnAttachError" is logged and the screen shows ERROR.
            if (activity instanceof ResultListenerRegistry) {
                // The presenter posts its UI updates to this fragment and delivers the final
                // result to the activity's listener.
                this.presenter.view = this;
                this.presenter.flowListener = (ResultListenerRegistry) activity;
            } else {
                ((EventSink) this.presenter.resultCallback).logWarning("OnAttachError", "");
                this.presenter.showScreen(DocumentErrorType.ERROR);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Enabled from the start, so every back press cancels until onDestroy removes it.
        this.backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Cancelling goes through the presenter, not through the default back navigation.
                DocumentCaptureFragment.this.presenter.onCancel();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this.backCallback);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        View view = layoutInflater.inflate(R.layout.document_card_capture_fragment, viewGroup, false);
        this.cornerRadius = getResources().getDimension(R.dimen.overlay_corner_radius);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Checked before the view is wired, so the choice at the end of this method is fixed for
        // this view.
        boolean permissionDenied = CameraPermissions.isCameraPermissionDenied(requireContext());
        Bundle arguments = getArguments();
        // The fragment must be created with arguments (the activity always passes both keys).
        Objects.requireNonNull(arguments);
        // Both values are the raw ints the activity passes; they become a DocumentType and a
        // StatusCode below.
        int documentType = arguments.getInt("liquid_document_type");
        int verificationMethod = arguments.getInt("liquid_verification_method");

        FlowController flowController = this.presenter;
        // A failed model load is reported as UNEXPECTED; the error dialog follows on the first
        // frame, so the views are still wired below.
        try {
            // The checker and the detector are cast back from the presenter's quality controller,
            // whose fields are held under wider types.
            CardImageChecker checker = (CardImageChecker) flowController.pipeline.qualityController.checker;
            ((TfLiteDocumentDetector) checker.detector).loadModel("ekyc/card.tflite");
        } catch (IOException e) {
            flowController.pipeline.faceChecker.report(CameraError.UNEXPECTED, e);
        }

        View root = getView();
        if (root != null) {
            // Each listener measures one part of the layout once it has sizes: the root height,
            // the preview, the header, the frame and the guide image.
            root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewHeightListener(this, root));
            this.textureView = (FullWidthTextureView) root.findViewById(R.id.texture_view);
            this.textureView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this));
            this.roundRectOverlay = (RoundRectCroppedOverlayView) root.findViewById(R.id.overlay_view);
            this.vectorOverlay = (VectorDrawableCroppedOverlayView) root.findViewById(R.id.vector_overlay_view);
            this.headerView = (DocumentHeaderView) root.findViewById(R.id.header_view);
            // The header's back button is forwarded through ClickForwarder with this fragment.
            this.headerView.setBackButtonListener(new ClickForwarder(this));
            this.headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ToastLayoutListener(this));
            this.frameView = (DocumentFrameView) root.findViewById(R.id.frame_view);
            this.frameView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
            // The card frame's bounds in the preview are the region each camera frame is cropped to.
            this.frameView.getViewTreeObserver().addOnGlobalLayoutListener(() -> presenter.documentConfig.execute(
                    new FlowCaptureTask(presenter, frameView.getLeft(), frameView.getTop(), frameView.getWidth(),
                            frameView.getHeight())));
            ImageView guideImage = (ImageView) root.findViewById(R.id.guide_image);
            guideImage.getViewTreeObserver().addOnGlobalLayoutListener(new GuideImageLayoutListener(this, guideImage));
            this.titleText = (TextView) root.findViewById(R.id.status_text);
            this.hintView = (TextView) root.findViewById(R.id.hint_text);
            this.toastView = (DocumentHandToastView) root.findViewById(R.id.hand_toast_view);
            // A fresh dialog per created view, so a recreated view does not reuse a dialog bound
            // to the old one.
            this.progressDialog = new ProgressDialogFragment();
        }

        // The session starts over for the document type and verification method of this launch.
        SessionController session = flowController.appContext.sessionHolder.session;
        // Reset comes first; setting the two values before it would let reset clear them.
        session.reset();
        VerificationFlowState state = session.state;
        // The state's frontImage field receives the document type and its diagonalImage field the
        // verification method, under the names the state gives them.
        state.frontImage = DocumentType.fromValue(documentType);
        state.diagonalImage = StatusCode.fromValue(verificationMethod);
        // The screen timeout counts from now.
        StateTimer expiry = flowController.appContext.scanner.targets;
        expiry.clock.getClass();
        // Keyed by CaptureTarget.DOCUMENT; a later check of the screen timeout measures elapsed
        // time from this entry.
        expiry.lastFetchTimes.put(CaptureTarget.DOCUMENT, SystemClock.elapsedRealtime());

        if (permissionDenied) {
            // With permission denied the permission prompt is shown instead, and startSession
            // waits for onRequestPermissionsResult.
            FragmentUiUtils.runOnUiIfAttached(this, new CameraPermissionPresenter2(this));
        } else {
            startSession();
        }
    }

    /**
     * The crash handler is installed even without camera permission; only the camera setup is
     * skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isCameraPermissionDenied = CameraPermissions.isCameraPermissionDenied(requireContext());
        this.log.getClass();
        // Saved on every resume before CrashHandler4 is installed, so onPause puts back whatever
        // handler was current.
        this.previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler4 crashHandler = new CrashHandler4(this);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        // The same handler is registered for the document step's processors, so their failures
        // reach this screen too.
        ProcessorCache.setExceptionHandler(VerificationStep.document, crashHandler);
        if (isCameraPermissionDenied) {
            return;
        }
        // The surface listener opens the camera when a new surface becomes available.
        this.textureView.setSurfaceTextureListener(new CameraSurfaceListener2(this));
        // An existing surface does not report itself available again, so the camera is set up here.
        if (this.textureView.isAvailable()) {
            Context context = getContext();
            if (context != null) {
                ((Camera2Controller) this.cameraController).loadCameraCharacteristics(context, CameraFacing.BACK);
            }
        }
    }

    /**
     * Reverses onResume: the saved handler goes back first, then the document step's handler is
     * cleared, then the camera is closed.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.log.getClass();
        Thread.UncaughtExceptionHandler handler = this.previousExceptionHandler;
        if (handler != null) {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        ProcessorCache.clearExceptionHandler(VerificationStep.document);
        ((Camera2Controller) this.cameraController).closeCamera();
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy, so later back presses no longer reach this presenter.
        this.backCallback.remove();
        super.onDestroy();
    }

    /** Shows the progress dialog unless it is already showing. */
    public void showProgressDialog() {
        // Runs only while the fragment is attached, on the UI thread with the activity's fragment
        // manager.
        FragmentUiUtils.runOnUiIfAttached(this, new FragmentAttachHook() {
            @Override
            public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
                ProgressDialogFragment dialog = DocumentCaptureFragment.this.progressDialog;
                if (!dialog.isAdded()) {
                    dialog.show(fragmentManager, "common.ui.ProgressDialogFragment");
                }
            }
        });
    }

    /** Shows the progress dialog and sends the start-up request; frames advance once it succeeds. */
    public final void startSession() {
        // The dialog is shown first so it covers the wait for the start-up request run on the
        // presenter's executor.
        showProgressDialog();
        this.presenter.documentConfig.execute(new ChipVerifyStep(this.presenter));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Read before the result is checked: a denial without a rationale means "never ask again".
        boolean rationaleHidden = !shouldShowRequestPermissionRationale("android.permission.CAMERA");
        // 200 is the code onAllow uses; results for other requests are ignored.
        if (requestCode != 200) {
            return;
        }
        // A first grant result of zero is PackageManager.PERMISSION_GRANTED, so the session
        // starts.
        if (((StatusChecker) this.presenter.sessionStore).hasZeroFirstElement(grantResults)) {
            startSession();
        } else if (rationaleHidden) {
            // Example: the user denies with "don't ask again", the rationale check returns false,
            // rationaleHidden is true, and the refused screen is shown; a plain denial goes to
            // onTimeout instead.
            this.presenter.showScreen(DocumentErrorType.CAMERA_PERMISSION_REFUSED);
        } else {
            this.presenter.onTimeout();
        }
    }

    @Override
    public void onDeny() {
        // Declining the permission dialog takes the same presenter path as a plain denial of the
        // system prompt.
        this.presenter.onTimeout();
    }

    @Override
    public void onAllow() {
        // Uses the fragment's requestPermissions, so the answer arrives in this fragment's
        // onRequestPermissionsResult.
        requestPermissions(new String[]{"android.permission.CAMERA"}, 200);
    }

    @Override
    public void onAcknowledged(DocumentErrorType documentErrorType) {
        // Acknowledging a fatal error runs the guidance step, resets the cleanup handler, then
        // reports CANCEL to the activity.
        CaptureModules modules = this.presenter.appContext;
        modules.guidance.handle();
        modules.cleanupHandler.reset();
        this.presenter.flowListener.setResultListener(ResultCode.CANCEL);
    }

    /** Restart dialog: retry the start-up request. */
    @Override
    public void onDocumentEvent(DocumentErrorDisplay documentErrorDisplay) {
        startSession();
    }

    /** Restart dialog: give up. */
    @Override
    public void onCameraReady() {
        this.presenter.onCancel();
    }

    /**
     * Starts the camera preview onto the preview view's current surface texture.
     */
    @Override
    public void openCamera() throws PreviewException {
        ((Camera2Controller) this.cameraController).startPreview(this.textureView.getSurfaceTexture());
    }

    /**
     * Example: a 1920x1080 preview reporting 1080x1920 matches with the sides swapped and restarts
     * the camera; 1280x720 does not match and is applied through configurePreviewSize.
     */
    @Override
    public void onPreviewSizeChanged(int width, int height) {
        // A size equal to the preview in either orientation restarts the camera; any other size is
        // applied to the preview first.
        if ((this.textureView.getPreviewWidth() == width || this.textureView.getPreviewWidth() == height)
                && (this.textureView.getPreviewHeight() == height || this.textureView.getPreviewHeight() == width)) {
            Context context = getContext();
            if (context != null) {
                ((Camera2Controller) this.cameraController).restartCamera(context, CameraFacing.BACK);
            }
        } else {
            configurePreviewSize(width, height);
        }
    }

    /**
     * Applies the rotation transform, then the preview size for the current orientation. Nothing
     * happens without a texture view or an activity. A ConfigException3 is logged as
     * "ConfigurePreviewSizeError" and shown as the generic error.
     */
    public final void configurePreviewSize(int width, int height) {
        FragmentActivity activity = getActivity();
        if (this.textureView != null && activity != null) {
            // Display rotation drives the transform; the configuration orientation picks which
            // side is width when setting the preview size.
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            int orientation = getResources().getConfiguration().orientation;
            this.textureView.configureTransform(width, height, rotation);
            try {
                this.textureView.setPreviewSize(width, height, orientation);
            } catch (ConfigException3 e) {
                ((LocalDataLogger) this.presenter.resultCallback).logError("ConfigurePreviewSizeError", e);
                this.presenter.showScreen(DocumentErrorType.ERROR);
            }
        }
    }
}
