/*
 * Hosts the camera screen for capturing an identity document and forwards its lifecycle and UI
 * events to a DocumentCapturePresenter. On first attach it builds the presenter and its
 * collaborators from shared singletons, then binds the presenter's view and result callback to
 * this fragment and its activity. onViewCreated binds the layout views, resets and seeds the
 * shared flow state from the fragment arguments, and then shows a stored error, asks for camera
 * permission, or starts reading. onResume and onPause swap the default uncaught exception handler
 * and open or close the camera around the visible period.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.CapturedImageView;
import asia.liquidinc.ekyc.applicant.common.ui.FullWidthTextureView;
import asia.liquidinc.ekyc.applicant.common.ui.RoundRectCroppedOverlayView;
import asia.liquidinc.ekyc.applicant.common.ui.TakePictureButtonView;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorDisplay;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorType;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameView;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentHeaderView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The presenter and camera controller are created once per instance in onAttach; every other
 * callback dereferences them without a null check, so onAttach must run first.
 */
public class DocumentFragment extends Fragment implements DocumentCaptureView, DocumentFatalDialog.Listener, DocumentRestartDialogFragment.Listener, CameraPresenterView, CameraPermissionDialogFragment.CameraPermissionListener {
    public DocumentHeaderView header;
    public DocumentFrameView frame;
    public TextView statusText;
    public RoundRectCroppedOverlayView overlay;
    public ProgressDialogFragment progressDialog;
    public TakePictureButtonView takePictureButton;
    public CapturedImageView capturedImage;
    public CameraController cameraController;
    public DocumentCapturePresenter presenter;
    public OnBackPressedCallback backCallback;
    /**
     * Null until onViewCreated binds it from the layout; configurePreviewSize skips its work while
     * it is still null.
     */
    public FullWidthTextureView textureView = null;
    public Logger timer = ClientFactory.createLogger();
    /**
     * Read from the overlay_corner_radius dimension in onCreateView and used as the corner radius
     * of the overlay crop rect; 0 until then.
     */
    public float cornerRadius = 0.0F;
    /**
     * Captured at construction, refreshed in onResume and put back in onPause, so the crash
     * handler is installed only between those two calls.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    public DocumentFrameUpdater eventLog = new DocumentFrameUpdater();
    public VisibilityUpdater2 frameTracker = new VisibilityUpdater2();
    public ImageUpdater errorTracker = new ImageUpdater();

    /**
     * Callable from any thread: the overlay change is posted to the UI thread, and skipped
     * entirely when the fragment has no activity.
     */
    public void showOverlayRect(float left, float top, float right, float bottom) {
        Runnable showTask = new Runnable() {
            @Override
            public void run() {
                DocumentFragment.this.overlay.setVisibility(View.VISIBLE);
                DocumentFragment.this.overlay.setCropRect(left, top, right, bottom, DocumentFragment.this.cornerRadius);
            }
        };
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(showTask);
        }
    }

    @Override
    public void openCamera() throws PreviewException {
        CameraController cameraController2 = this.cameraController;
        ((Camera2Controller) cameraController2).startPreview(this.textureView.getSurfaceTexture());
    }

    @Override
    public void onDeny() {
        this.presenter.abort();
    }

    @Override
    public void onAllow() {
        Fragment fragment = (DocumentFragment) this.presenter.view;
        fragment.getClass();
        fragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 200);
    }

    /**
     * The dialog is shown only while attached and only if not already added, so repeated calls do
     * not stack dialogs; progressDialog must have been created in onViewCreated.
     */
    public void showProgressDialog() {
        FragmentUiUtils.runOnUiIfAttached(this, new FragmentAttachHook() {
            @Override
            public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
                ProgressDialogFragment progressDialogFragment = DocumentFragment.this.progressDialog;
                if (!progressDialogFragment.isAdded()) {
                    progressDialogFragment.show(fragmentManager, "common.ui.ProgressDialogFragment");
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DocumentFragment.this.presenter.abort();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this.backCallback);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The presenter graph is built only on the first attach; a reattached fragment keeps its
        // presenter and only rebinds the view and callback below.
        if (this.presenter == null) {
            Context applicationContext = context.getApplicationContext();
            RegionBuilder regionBuilder = ChipEngineProvider.getEngine();
            AppSettings appSettings = InstanceHolder3.getInstance();
            StatusChecker statusChecker = new StatusChecker();
            Context appContext = applicationContext.getApplicationContext();
            ResultHolder2 engine = EngineHolder.getInstance();
            ViewMarker serviceLocator = ServiceLocator2.getInstance(appContext);
            ResultHolder3 resultHolder = ResultHolderProvider.getInstance();
            MarkerInterfaceF2 checkItems = InstanceProvider.getInstance();
            Logger stepLogger = new Logger();
            StateTimer expiryChecker = DependencyProvider.getInstance(appContext);
            LogSink scanner = ScannerHolder.getInstance(appContext);
            // The shared state store is created once and reused
            if (LazyHolderE.instance == null) {
                ChipSession storeSession = EkycServiceProvider.getInstance(appContext);
                LazyHolderE.instance = new DocumentFlow((ResultTarget) storeSession);
            }
            DocumentFlow store = LazyHolderE.instance;
            CaptureEventListener stateProvider = ProviderHolder.getInstance();
            FrameBuffer frameBuffer = SharedInstanceHolder.getInstance();
            RegionBuilder sessionRegion = ChipEngineProvider.getEngine();
            Contract captureSession = AppPreferencesProvider.get(appContext);
            BitmapProcessor deviceServices = ServiceLocator3.getInstance(appContext);
            ResultHolder3 reportHolder = ResultHolderProvider.getInstance();
            EventSink chipSession = EkycServiceProvider.getInstance(appContext);
            // Most steps below take the same shared DocumentFlow store and the same session, so
            // they all read and write one flow state.
            ChipSetupHolder setupStep = new ChipSetupHolder(store, checkItems, expiryChecker, chipSession);
            VerificationStep document = VerificationStep.document;
            // Each watcher is fetched separately from ProcessorCache with the document step as
            // key; the same key is passed for every group below.
            TimeoutWatcher readWatcher = ProcessorCache.getNetworkMain(document);
            ChipReadStep readStep = new ChipReadStep(store, engine, serviceLocator, readWatcher, chipSession);
            SessionHolder sessionHolder = new SessionHolder(store);
            UserCancelHandler cancelHandler = new UserCancelHandler(stateProvider);
            SessionResetter sessionResetter = new SessionResetter(frameBuffer, store, sessionRegion);
            DocumentErrorMapper errorMapper = new DocumentErrorMapper(stateProvider, store, chipSession);
            RandomUtil networkStats = NuHolder.getInstance();
            AppSettings stepSettings = InstanceHolder3.getInstance();
            DependencyBundle2 dependencyBundle = new DependencyBundle2(networkStats, stepSettings, store, stepLogger);
            ResponseHolder2 responseHolder = new ResponseHolder2(store);
            TimeoutWatcher dispatchWatcher = ProcessorCache.getNetworkMain(document);
            ErrorDispatcher errorDispatcher = new ErrorDispatcher(store, serviceLocator, engine, dispatchWatcher, frameBuffer, scanner, chipSession);
            PermissionHandler permissionHandler = new PermissionHandler(store);
            ResultBuilder resultBuilder = new ResultBuilder(stateProvider, frameBuffer, resultHolder);
            PresenterHolder2 presenterHolder = new PresenterHolder2(store);
            ResultPair4 resultPair = new ResultPair4(expiryChecker, store);
            ScanContext scanContext = new ScanContext(store, captureSession, scanner, chipSession);
            DelegateHolder delegateHolder = new DelegateHolder(store);
            DependencyHolder dependencyHolder = new DependencyHolder(store, chipSession);
            ViewModelHolder viewModelHolder = new ViewModelHolder(store);
            ComponentHolder componentHolder = new ComponentHolder(deviceServices, sessionRegion, frameBuffer, store);
            DelegatingHolder delegatingHolder = new DelegatingHolder(store);
            PairHolder pairHolder = new PairHolder(store, frameBuffer);
            TimeoutWatcher connectionMain = ProcessorCache.getNetworkMain(document);
            TimeoutWatcher connectionSub1 = ProcessorCache.getNetworkSub1(document);
            TimeoutWatcher connectionSub2 = ProcessorCache.getNetworkSub2(document);
            TimeoutWatcher connectionImage = ProcessorCache.getImageProcessing(document);
            ConnectionStateUpdater connectionStateUpdater = new ConnectionStateUpdater(store, frameBuffer, connectionMain, connectionSub1, connectionSub2, connectionImage, serviceLocator, checkItems);
            TimeoutWatcher bundleMain = ProcessorCache.getNetworkMain(document);
            TimeoutWatcher bundleSub1 = ProcessorCache.getNetworkSub1(document);
            TimeoutWatcher bundleSub2 = ProcessorCache.getNetworkSub2(document);
            TimeoutWatcher bundleImage = ProcessorCache.getImageProcessing(document);
            ProcessorBundle processorBundle = new ProcessorBundle(bundleMain, bundleSub1, bundleSub2, bundleImage, serviceLocator, store, checkItems, frameBuffer, chipSession);
            TimeoutWatcher reportMain = ProcessorCache.getNetworkMain(document);
            TimeoutWatcher reportImage = ProcessorCache.getImageProcessing(document);
            ErrorReporter errorReporter = new ErrorReporter(reportMain, reportImage, serviceLocator, reportHolder, store, chipSession);
            TargetHolder targetHolder = new TargetHolder(frameBuffer);
            // All collaborators go into one VerificationComponents bundle, which the callbacks in
            // this class reach through presenter.components.
            VerificationComponents components = new VerificationComponents(setupStep, readStep, sessionHolder, cancelHandler, sessionResetter, errorMapper, dependencyBundle, responseHolder, errorDispatcher, permissionHandler, resultBuilder, presenterHolder, resultPair, scanContext, delegateHolder, dependencyHolder, viewModelHolder,
                    componentHolder, delegatingHolder, pairHolder, connectionStateUpdater, processorBundle, errorReporter, targetHolder);
            Logger presenterLogger = new Logger();
            ChipSession presenterSession = EkycServiceProvider.getInstance(applicationContext);
            DocumentCapturePresenter documentCapturePresenter = new DocumentCapturePresenter(regionBuilder, appSettings, statusChecker, components, presenterLogger, presenterSession);
            this.presenter = documentCapturePresenter;
            // The camera controller is built from this fragment and the presenter; later code
            // casts it to Camera2Controller for preview, restart and close.
            this.cameraController = PresenterFactory.create(this, documentCapturePresenter, documentCapturePresenter, document);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The host activity must implement ResultListenerRegistry to receive the final result;
            // otherwise a warning is logged and the presenter shows the generic error.
            if (activity instanceof ResultListenerRegistry) {
                DocumentCapturePresenter documentCapturePresenter = this.presenter;
                // Rebound on every attach, since the callbacks in this class reach this fragment
                // through presenter.view.
                documentCapturePresenter.view = this;
                documentCapturePresenter.callback = (ResultListenerRegistry) activity;
            } else {
                DocumentCapturePresenter documentCapturePresenter = this.presenter;
                documentCapturePresenter.logger.getClass();
                ((EventSink) documentCapturePresenter.tracker).logWarning("OnAttachError", "");
                documentCapturePresenter.showError(DocumentErrorType.ERROR);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        View inflate = layoutInflater.inflate(R.layout.document_capture_fragment, viewGroup, false);
        this.cornerRadius = getResources().getDimension(R.dimen.overlay_corner_radius);
        return inflate;
    }

    @Override
    public void onDestroy() {
        // backCallback is assigned in onActivityCreated, so this relies on that callback having
        // run.
        this.backCallback.remove();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Undoes onResume in order: restores the saved default handler, clears the document step's
        // handler in ProcessorCache, then closes the camera.
        super.onPause();
        DocumentCapturePresenter documentCapturePresenter = this.presenter;
        DocumentFragment documentFragment = (DocumentFragment) documentCapturePresenter.view;
        Logger timer = documentFragment.timer;
        timer.getClass();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = documentFragment.defaultExceptionHandler;
        if (uncaughtExceptionHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        }
        ProcessorCache.clearExceptionHandler(VerificationStep.document);
        ((Camera2Controller) this.cameraController).closeCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Read before acting: after a denial, no rationale means the system will not ask again,
        // which shows CAMERA_PERMISSION_REFUSED, while an ordinary denial just aborts.
        boolean rationaleHidden = !shouldShowRequestPermissionRationale("android.permission.CAMERA");
        DocumentCapturePresenter documentCapturePresenter = this.presenter;
        documentCapturePresenter.getClass();
        if (requestCode == 200) {
            // A first grant result of 0 is PERMISSION_GRANTED, which counts as success here.
            if (documentCapturePresenter.permissionChecker.hasZeroFirstElement(grantResults)) {
                ((DocumentFragment) documentCapturePresenter.view).showProgressDialog();
                VerificationFlow verificationFlow = documentCapturePresenter.components.sessionHolder.store.state;
                DocumentType productType = verificationFlow.formState;
                StatusCode statusCode = verificationFlow.logger;
                // A null document type skips the KPI event but reading still starts below.
                if (productType != null) {
                    EventCode eventCode;
                    // The permission event is only reported for the product type with ordinal 4
                    if (productType.ordinal() != 4) {
                        eventCode = null;
                    } else {
                        eventCode = EventCode.findEvent(StepCode.FRONT_SIDE_PERMISSION_GRANTED, productType, statusCode);
                    }
                    if (eventCode != null) {
                        EventTracker chipSession = documentCapturePresenter.tracker;
                        ResultPair3 create = EventResultFactory.create(eventCode, null);
                        ((EventSink) chipSession).logKpi(create);
                    }
                }
                ((ChipReadStep) documentCapturePresenter.components.readStep).run();
            } else if (rationaleHidden) {
                documentCapturePresenter.showError(DocumentErrorType.CAMERA_PERMISSION_REFUSED);
            } else {
                documentCapturePresenter.abort();
            }
        }
    }

    @Override
    public void onResume() {
        // Installs one CrashHandler as both the process default handler and the document step's
        // handler, saving the previous default so onPause can restore it.
        super.onResume();
        boolean isCameraPermissionDenied = CameraPermissions.isCameraPermissionDenied(requireContext());
        DocumentCapturePresenter documentCapturePresenter = this.presenter;
        DocumentFragment documentFragment = (DocumentFragment) documentCapturePresenter.view;
        Logger timer = documentFragment.timer;
        timer.getClass();
        documentFragment.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler crashHandler = new CrashHandler(documentFragment);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        ProcessorCache.setExceptionHandler(VerificationStep.document, crashHandler);
        // With the permission denied the camera is left closed, but the crash handlers stay
        // installed until onPause.
        if (isCameraPermissionDenied) {
            return;
        }
        // If the surface already exists, characteristics are loaded now, since a listener set
        // afterwards is not told about a surface that is already available; otherwise only the
        // listener is set, to react once the surface appears.
        if (this.textureView.isAvailable()) {
            this.textureView.setSurfaceTextureListener(new CameraSurfaceListener2(this));
            Context context = getContext();
            if (context != null) {
                ((Camera2Controller) this.cameraController).loadCameraCharacteristics(context, CameraFacing.BACK);
            }
        } else {
            this.textureView.setSurfaceTextureListener(new CameraSurfaceListener2(this));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        boolean permissionDenied;
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // Arguments must be supplied when the fragment is created; getInt returns 0 for a missing
        // key.
        Objects.requireNonNull(arguments);
        int documentType = arguments.getInt("liquid_document_type");
        int verificationMethod = arguments.getInt("liquid_verification_method");
        if (!CameraPermissions.isCameraPermissionDenied(requireContext())) {
            permissionDenied = false;
        } else {
            permissionDenied = true;
        }
        // View binding goes through presenter.view, which onAttach set to this fragment.
        DocumentCapturePresenter documentCapturePresenter = this.presenter;
        DocumentFragment documentFragment = (DocumentFragment) documentCapturePresenter.view;
        View root = documentFragment.getView();
        // The views, listeners and progressDialog are bound only when getView is non-null; later
        // calls such as showProgressDialog use these fields.
        if (root != null) {
            // Each global layout listener gets the fragment so it can react after later layout
            // passes of its view.
            root.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(documentFragment, root));
            FullWidthTextureView fullWidthTextureView = (FullWidthTextureView) root.findViewById(R.id.texture_view);
            documentFragment.textureView = fullWidthTextureView;
            fullWidthTextureView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener3(documentFragment));
            documentFragment.overlay = (RoundRectCroppedOverlayView) root.findViewById(R.id.overlay_view);
            DocumentHeaderView documentHeaderView = (DocumentHeaderView) root.findViewById(R.id.header_view);
            documentFragment.header = documentHeaderView;
            documentHeaderView.setBackButtonListener(new ButtonClickListener2(documentFragment));
            documentFragment.header.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener2(documentFragment));
            DocumentFrameView documentFrameView = (DocumentFrameView) root.findViewById(R.id.frame_view);
            documentFragment.frame = documentFrameView;
            documentFrameView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener4(documentFragment));
            ImageView imageView = (ImageView) root.findViewById(R.id.guide_image);
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutPositionListener3(documentFragment, imageView));
            RelativeLayout relativeLayout = (RelativeLayout) root.findViewById(R.id.guide_layout);
            relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutPositionListener(documentFragment, relativeLayout));
            documentFragment.statusText = (TextView) root.findViewById(R.id.status_text);
            TextView textView = (TextView) root.findViewById(R.id.description_text);
            TakePictureButtonView takePictureButtonView = (TakePictureButtonView) root.findViewById(R.id.take_picture_button);
            documentFragment.takePictureButton = takePictureButtonView;
            takePictureButtonView.setOnClickListener(new ButtonClickListener(documentFragment));
            CapturedImageView capturedImageView = (CapturedImageView) root.findViewById(R.id.captured_image);
            documentFragment.capturedImage = capturedImageView;
            capturedImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener2(documentFragment));
            documentFragment.progressDialog = new ProgressDialogFragment();
        }
        ChipSetupHolder chipSetupHolder = (ChipSetupHolder) documentCapturePresenter.components.setupStep;
        // The store is a static, process-wide instance held in LazyHolderE, so it is wiped before
        // seeding to drop any state left from an earlier run.
        chipSetupHolder.dependencies.resetAll();
        DocumentType productType = DocumentType.fromValue(documentType);
        chipSetupHolder.dependencies.state.formState = productType;
        StatusCode statusCode = StatusCode.fromValue(verificationMethod);
        VerificationFlow verificationFlow = chipSetupHolder.dependencies.state;
        verificationFlow.logger = statusCode;
        verificationFlow.isViewReady = true;
        FaceCheckItems faceCheckItems = (FaceCheckItems) chipSetupHolder.documentType;
        faceCheckItems.getClass();
        // A fresh empty list replaces the check items for this run.
        faceCheckItems.items = new ArrayList<>();
        // Only the verification methods with ordinals 2, 3 and 5 are supported here
        int ordinal = statusCode.ordinal();
        if (ordinal != 2 && ordinal != 3 && ordinal != 5) {
            // An unsupported method passes INVALID_ARGUMENT_VERIFICATION_METHOD to handleSuccess
            // and logs an init-error KPI when an event code exists; the checks below still run.
            chipSetupHolder.dependencies.handleSuccess(CameraError.INVALID_ARGUMENT_VERIFICATION_METHOD);
            EventCode findEvent = EventCode.findEvent(StepCode.FUNCTION_INTERFACE_INIT_ERROR, productType, statusCode);
            if (findEvent != null) {
                ChipSession settings = chipSetupHolder.settings;
                ResultPair3 create = EventResultFactory.create(findEvent, null);
                ((EventSink) settings).logKpi(create);
            }
        } else {
            StateTimer expiryChecker = chipSetupHolder.flow;
            CaptureTarget captureTarget = CaptureTarget.DOCUMENT;
            expiryChecker.clock.getClass();
            // elapsedRealtime keeps counting in deep sleep and is not moved by wall-clock changes,
            // so the stamp stored for DOCUMENT measures real elapsed time.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            expiryChecker.lastFetchTimes.put(captureTarget, elapsedRealtime);
        }
        VerificationFlow verificationFlow2 = documentCapturePresenter.components.sessionHolder.store.state;
        // A stored cardScanner error wins over the permission prompt, and reading only starts when
        // neither applies.
        if (verificationFlow2.hasScanner()) {
            documentCapturePresenter.showError(verificationFlow2.cardScanner);
        } else if (permissionDenied) {
            DocumentFragment presenterView = (DocumentFragment) documentCapturePresenter.view;
            FragmentUiUtils.runOnUiIfAttached(presenterView, new CameraPermissionDialogLauncher(presenterView));
        } else {
            ((DocumentFragment) documentCapturePresenter.view).showProgressDialog();
            ((ChipReadStep) documentCapturePresenter.components.readStep).run();
        }
    }

    @Override
    public void onAcknowledged(DocumentErrorType documentErrorType) {
        DocumentCapturePresenter documentCapturePresenter = this.presenter;
        ((DocumentErrorMapper) documentCapturePresenter.components.errorMapper).apply();
        documentCapturePresenter.components.sessionResetter.reset();
        documentCapturePresenter.callback.setResultListener(ResultCode.CANCEL);
    }

    /**
     * Applies the same width, height, display rotation and orientation to both the live texture
     * view and the captured-image view; a ConfigException3 from either setPreviewSize is logged
     * and shown as the generic error.
     */
    public final void configurePreviewSize(int width, int height) {
        FragmentActivity activity = getActivity();
        if (this.textureView != null && activity != null) {
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            int orientation = getResources().getConfiguration().orientation;
            this.textureView.configureTransform(width, height, rotation);
            this.capturedImage.configureTransform(width, height, rotation);
            try {
                this.textureView.setPreviewSize(width, height, orientation);
                this.capturedImage.setPreviewSize(width, height, orientation);
            } catch (ConfigException3 e) {
                DocumentCapturePresenter documentCapturePresenter = this.presenter;
                documentCapturePresenter.logger.getClass();
                ((EventSink) documentCapturePresenter.tracker).logError("ConfigurePreviewSizeError", e);
                documentCapturePresenter.showError(DocumentErrorType.ERROR);
            }
        }
    }

    @Override
    public void onDocumentEvent(DocumentErrorDisplay documentErrorDisplay) {
        DocumentCapturePresenter documentCapturePresenter = this.presenter;
        ((DocumentFragment) documentCapturePresenter.view).showProgressDialog();
        documentCapturePresenter.document.submit(new ReadChipTask(documentCapturePresenter));
    }

    @Override
    public void onCameraReady() {
        this.presenter.abort();
    }

    @Override
    public void onPreviewSizeChanged(int width, int height) {
        Logger timer = this.timer;
        this.textureView.getPreviewWidth();
        this.textureView.getPreviewHeight();
        timer.getClass();
        if ((this.textureView.getPreviewWidth() != width && this.textureView.getPreviewWidth() != height) || (this.textureView.getPreviewHeight() != height && this.textureView.getPreviewHeight() != width)) {
            configurePreviewSize(width, height);
            return;
        }
        Context context = getContext();
        // Restarting the back camera needs a context, so it is skipped while detached.
        if (context != null) {
            ((Camera2Controller) this.cameraController).restartCamera(context, CameraFacing.BACK);
        }
    }
}
