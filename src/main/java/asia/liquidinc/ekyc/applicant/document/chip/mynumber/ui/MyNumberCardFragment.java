/*
 * Runs the screen that reads a card's IC chip and turns the outcome into a ChipResultState for the
 * host activity. onAttach builds a ChipPresenter once, around a ChipSessionContext whose
 * components all share one StateStore and several lazily created holder singletons, then binds the
 * presenter to this fragment and to the activity when it implements VerificationListener.
 * onViewCreated wires the header and card views, draws the current state and queues
 * SetTargetDataTask with the fragment arguments. Chip controller callbacks forward errors to
 * presenter.reportError, and dialog callbacks either restart reading or end the flow with
 * ResultCode.CANCEL. onValue receives the final ResultCode, writes either the card and JPKI fields
 * or a mapped failure status and code, and then replaces the shared VerificationState with a fresh
 * one; onResume and onPause swap the default uncaught exception handler.
 */
package asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorCategory;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorKind;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipIdentificationResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiEvidence;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiResult;
import asia.liquidinc.ekyc.repackage.ApiClient;
import asia.liquidinc.ekyc.repackage.CaptureController;
import asia.liquidinc.ekyc.repackage.PersonInfo;
import asia.liquidinc.ekyc.repackage.CardError;
import asia.liquidinc.ekyc.repackage.ChipBackButtonListener;
import asia.liquidinc.ekyc.repackage.ChipControllerFactory;
import asia.liquidinc.ekyc.repackage.CrashHandler2;
import asia.liquidinc.ekyc.repackage.ChipDataObserver;
import asia.liquidinc.ekyc.repackage.ChipDataSource;
import asia.liquidinc.ekyc.repackage.ResultHolder2;
import asia.liquidinc.ekyc.repackage.EngineHolder;
import asia.liquidinc.ekyc.repackage.ErrorInfo2;
import asia.liquidinc.ekyc.repackage.ErrorCodeMapper2;
import asia.liquidinc.ekyc.repackage.ChipErrorResult;
import asia.liquidinc.ekyc.repackage.ChipErrorType;
import asia.liquidinc.ekyc.repackage.EventCode;
import asia.liquidinc.ekyc.repackage.ResultPair3;
import asia.liquidinc.ekyc.repackage.ChipEventFactory;
import asia.liquidinc.ekyc.repackage.ChipEventListener;
import asia.liquidinc.ekyc.repackage.ChipFailureHandler;
import asia.liquidinc.ekyc.repackage.ChipFatalDialogFragment;
import asia.liquidinc.ekyc.repackage.NextInfoClickListener;
import asia.liquidinc.ekyc.repackage.ChipPayload;
import asia.liquidinc.ekyc.repackage.ChipClickListener;
import asia.liquidinc.ekyc.repackage.ChipPinForgotDialog;
import asia.liquidinc.ekyc.repackage.ChipPresenter;
import asia.liquidinc.ekyc.repackage.ChipController;
import asia.liquidinc.ekyc.repackage.ChipReadCardAction;
import asia.liquidinc.ekyc.repackage.ChipReadProcessor;
import asia.liquidinc.ekyc.repackage.ChipReadRunnable;
import asia.liquidinc.ekyc.repackage.ChipReadStarter;
import asia.liquidinc.ekyc.repackage.ChipReadStateHolder;
import asia.liquidinc.ekyc.repackage.ChipRestartDialogFragment;
import asia.liquidinc.ekyc.repackage.ConfigMarker;
import asia.liquidinc.ekyc.repackage.ServiceHolder;
import asia.liquidinc.ekyc.repackage.ChipResultState;
import asia.liquidinc.ekyc.repackage.ChipIdentificationData;
import asia.liquidinc.ekyc.repackage.ChipSessionContext;
import asia.liquidinc.ekyc.repackage.ChipSessionCoordinator;
import asia.liquidinc.ekyc.repackage.ChipStartTask;
import asia.liquidinc.ekyc.repackage.ChipStateObserver;
import asia.liquidinc.ekyc.repackage.ChipSuccessHandler;
import asia.liquidinc.ekyc.repackage.ContextHolder;
import asia.liquidinc.ekyc.repackage.ControllerMarker;
import asia.liquidinc.ekyc.repackage.CryptoHelper;
import asia.liquidinc.ekyc.repackage.NwHolder;
import asia.liquidinc.ekyc.repackage.DataHolder;
import asia.liquidinc.ekyc.repackage.DataHolderProvider;
import asia.liquidinc.ekyc.repackage.DefaultEventTracker;
import asia.liquidinc.ekyc.repackage.EventSink;
import asia.liquidinc.ekyc.repackage.EventTracker;
import asia.liquidinc.ekyc.repackage.DeferredChipStart;
import asia.liquidinc.ekyc.repackage.DependencyBundle;
import asia.liquidinc.ekyc.repackage.DeviceInfoJsonBuilder;
import asia.liquidinc.ekyc.repackage.EkycServiceProvider;
import asia.liquidinc.ekyc.repackage.ErrorClearer;
import asia.liquidinc.ekyc.repackage.ErrorSetter;
import asia.liquidinc.ekyc.repackage.ErrorCodeMapper3;
import asia.liquidinc.ekyc.repackage.ErrorCode;
import asia.liquidinc.ekyc.repackage.ExitAction;
import asia.liquidinc.ekyc.repackage.FragmentUiUtils;
import asia.liquidinc.ekyc.repackage.HttpRequestFactory;
import asia.liquidinc.ekyc.repackage.InstanceHolder6;
import asia.liquidinc.ekyc.repackage.IdentityVerificationClient;
import asia.liquidinc.ekyc.repackage.IdentityVerificationClientHolder;
import asia.liquidinc.ekyc.repackage.EkycRequestBuilder;
import asia.liquidinc.ekyc.repackage.IntentCallback;
import asia.liquidinc.ekyc.repackage.VerificationStatus;
import asia.liquidinc.ekyc.repackage.JpkiRepository;
import asia.liquidinc.ekyc.repackage.JpkiRepositoryHolder;
import asia.liquidinc.ekyc.repackage.JpkiSigner;
import asia.liquidinc.ekyc.repackage.JsonStringParser;
import asia.liquidinc.ekyc.repackage.Logger;
import asia.liquidinc.ekyc.repackage.ClientFactory;
import asia.liquidinc.ekyc.repackage.MaintenanceParser;
import asia.liquidinc.ekyc.repackage.PinInputHandler;
import asia.liquidinc.ekyc.repackage.ProcessorCache;
import asia.liquidinc.ekyc.repackage.DocumentType;
import asia.liquidinc.ekyc.repackage.PublicKeyProvider;
import asia.liquidinc.ekyc.repackage.ResourceLoader;
import asia.liquidinc.ekyc.repackage.ResultCallback7;
import asia.liquidinc.ekyc.repackage.ResultCode;
import asia.liquidinc.ekyc.repackage.ScreenStateReader;
import asia.liquidinc.ekyc.repackage.ProgressDialogFragment;
import asia.liquidinc.ekyc.repackage.SetTargetDataTask;
import asia.liquidinc.ekyc.repackage.ShowCompletionCallback;
import asia.liquidinc.ekyc.repackage.SignRequest;
import asia.liquidinc.ekyc.repackage.ServiceHolder3;
import asia.liquidinc.ekyc.repackage.SessionHolder4;
import asia.liquidinc.ekyc.repackage.ResultCallbackHandler;
import asia.liquidinc.ekyc.repackage.StateStore;
import asia.liquidinc.ekyc.repackage.StateStoreHolder;
import asia.liquidinc.ekyc.repackage.StateUpdater;
import asia.liquidinc.ekyc.repackage.DefaultErrorMapper;
import asia.liquidinc.ekyc.repackage.SummaryFormatter;
import asia.liquidinc.ekyc.repackage.TargetDataSetter;
import asia.liquidinc.ekyc.repackage.TimeoutWatcher;
import asia.liquidinc.ekyc.repackage.TextEncoder;
import asia.liquidinc.ekyc.repackage.TextEncoders;
import asia.liquidinc.ekyc.repackage.ValueCallback;
import asia.liquidinc.ekyc.repackage.VerificationListener;
import asia.liquidinc.ekyc.repackage.VerificationState;
import asia.liquidinc.ekyc.repackage.VerificationStep;
import asia.liquidinc.ekyc.R;

import java.util.Objects;

/**
 * Implements the controller, dialog and view listener interfaces itself, so the chip controller,
 * the restart, fatal and forgot-PIN dialogs and the card views all call back into this one object,
 * which onAttach also stores as presenter.view.
 */
public class MyNumberCardFragment extends Fragment implements ControllerMarker, ValueCallback, IntentCallback, ChipEventListener, ChipReadingDialogFragment.Listener, ChipRestartDialogFragment.ChipRestartListener, ChipFatalDialogFragment.ChipFatalDialogListener, ChipPinForgotDialog.ForgotPinListener {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Created only in onAttach and kept across re-attachment because of its null check; every
     * lifecycle and callback method below dereferences it without a check.
     */
    public ChipPresenter presenter;

    /**
     * Assigned in onActivityCreated and removed in onDestroy, which therefore relies on
     * onActivityCreated having run.
     */
    public OnBackPressedCallback onBackPressedCallback;

    /**
     * Set in onAttach only when the activity implements VerificationListener and stays null
     * otherwise; handle checks for null, but onViewCreated and sendIdentifyResult cast it to
     * ChipController directly.
     */
    public ChipDataSource controller;

    /**
     * Looked up in onViewCreated from the inflated layout, together with myNumberCardView, only
     * when getView returns a view.
     */
    public ChipHeaderView headerView;

    public ChipMyNumberCardView myNumberCardView;

    public ChipReadingDialogFragment dialogHandler;

    /**
     * Created in onViewCreated; refreshScreen dismisses its progress, so calling refreshScreen
     * before the view exists would hit a null field.
     */
    public ProgressDialogFragment screenTimer;

    public final Logger eventLog = ClientFactory.createLogger();

    /**
     * Captured when the fragment is constructed, before onResume installs CrashHandler2, so
     * onPause can put the earlier process-wide handler back.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Receives the payload of a successful preparation step and starts chip reading from it;
     * failures go the same way as the chip controller errors, into presenter.reportError.
     */
    public final ResultCallback7 resultListener = new ResultCallback7() {
        @Override
        public void onResult(Object result) {
            ChipPayload data = (ChipPayload) result;
            // The signing request is always typed MY_NUMBER_CARD here and copies session id,
            // token, challenge, public key and nonce from the payload unchanged.
            SignRequest request =
                    new SignRequest(
                            DocumentType.MY_NUMBER_CARD,
                            data.sessionId,
                            data.token,
                            data.challenge,
                            data.publicKey,
                            data.nonce);
            MyNumberCardFragment fragment = MyNumberCardFragment.this;
            int flag = MyNumberCardFragment.DEFAULT_FLAG;
            DeferredChipStart startTask = new DeferredChipStart(fragment, request);
            Activity activity = fragment.getActivity();
            // getActivity is null when the fragment is detached; the start task is then dropped,
            // while the delayed read runnable below is still posted.
            if (activity != null) {
                activity.runOnUiThread(startTask);
            }
            // Posted through FragmentUiUtils with a 1000 ms delay, independent of whether the
            // start task above was queued.
            FragmentUiUtils.postDelayedRunnable(fragment, new ChipReadRunnable(fragment), 1000);
        }

        @Override
        public void onFailure(ChipErrorResult error) {
            MyNumberCardFragment.this.presenter.reportError(error);
        }
    };

    /**
     * Only ResultCode.OK takes the success branch; any other code is treated as failure and its
     * status is taken from the stored errorInfo, not from the code. Both branches end by swapping
     * in a new VerificationState so the next run starts empty.
     */
    @Override
    public void onValue(ResultCode result) {
        if (result == ResultCode.OK) {
            ChipPresenter presenter1 = this.presenter;
            // The success event is tracked before any result field is written.
            EventSink tracker1 = (EventSink) presenter1.session;
            ResultPair3 successEvent = ChipEventFactory.create(
                    EventCode.EVENT_CHIP_IDENTIFICATION_FUNCTION_INTERFACE_SUCCESS, null);
            ((DefaultEventTracker) tracker1).track(successEvent);
            ChipSuccessHandler successHandler = (ChipSuccessHandler) presenter1.sessionContext.flowManager;
            VerificationState state1 = successHandler.faceModel.state;
            PersonInfo cardData = state1.cardData;
            // With no card data, an all-null PersonInfo is used so the copies below store nulls
            // instead of throwing.
            if (cardData == null) {
                cardData = new PersonInfo(null, null, null, null, null);
            }
            ConfigMarker result1 = successHandler.landmarkModel;
            ChipResultState resultState = (ChipResultState) result1;
            resultState.status = ChipIdentificationResultStatus.SUCCESS;
            // Success always reports the code SE00000; document number, expiry date, issuer and
            // reference fields are cleared because this path fills them from nothing.
            resultState.message = "SE00000";
            resultState.errorSource = state1.documentType;
            resultState.name = cardData.name;
            resultState.birthDate = cardData.birthDate;
            resultState.address = cardData.address;
            resultState.gender = cardData.sex;
            // holderInfo receives the card's zipCode.
            resultState.holderInfo = cardData.zipCode;
            resultState.documentNo = null;
            resultState.expiryDate = null;
            resultState.issuer = null;
            resultState.referenceId = null;
            resultState.referenceDetail = null;
            VerificationStatus jpkiInfo = ((JpkiRepository) successHandler.config).jpkiInfo;
            // jpkiResult is true only when JPKI info exists and its code equals 11; a code of 12,
            // or no info at all, gives false.
            resultState.jpkiResult = jpkiInfo != null ? new JpkiResult(jpkiInfo.code == 11) : new JpkiResult(false);
            ConfigMarker result2 = successHandler.landmarkModel;
            VerificationStatus evidenceInfo = ((JpkiRepository) successHandler.config).jpkiInfo;
            // Without JPKI info the evidence keeps its empty default, as jpkiResult does above.
            JpkiEvidence evidence = evidenceInfo == null ? ChipResultState.DEFAULT_EVIDENCE : new JpkiEvidence(evidenceInfo.uid, evidenceInfo.asof, evidenceInfo.notBefore,
                    evidenceInfo.notAfter, evidenceInfo.issuerDn, evidenceInfo.signatureId);
            ((ChipResultState) result2).jpkiEvidence = evidence;
            ResultCallbackHandler stateStore1 = presenter1.sessionContext.previewHolder.session;
            // Replaces the shared state after the result is filled, so the card data read above is
            // no longer held by the session.
            stateStore1.state = new VerificationState();
        } else {
            ChipPresenter presenter2 = this.presenter;
            // The failure path reads the error from the failure handler's state store and writes
            // into its result object.
            ChipFailureHandler failureHandler = (ChipFailureHandler) presenter2.sessionContext.metadataManager;
            VerificationState state2 = failureHandler.stateStore.state;
            ErrorInfo2 errorInfo = state2.errorInfo;
            ChipIdentificationResultStatus status;
            String message;
            // No stored error means the user left the flow: USER_CANCEL with code SE80001, and the
            // reference fields stay null below.
            if (errorInfo == null) {
                status = ChipIdentificationResultStatus.USER_CANCEL;
                message = "SE80001";
            } else {
                // Maps the failure reason to the result status and code reported to the caller
                switch (errorInfo.reason.ordinal()) {
                    case 3:
                        status = ChipIdentificationResultStatus.IC_CHIP_NOT_AVAILABLE;
                        message = "SE22001";
                        break;
                    case 15:
                        status = ChipIdentificationResultStatus.MAINTENANCE;
                        message = "SE10001";
                        break;
                    case 16:
                        status = ChipIdentificationResultStatus.MAINTENANCE;
                        message = "SE10002";
                        break;
                    case 17:
                        status = ChipIdentificationResultStatus.PERMISSION_NOT_ALLOWED;
                        message = "SE10012";
                        break;
                    case 18:
                        status = ChipIdentificationResultStatus.PERMISSION_NOT_ALLOWED;
                        message = "SE10011";
                        break;
                    case 19:
                        status = ChipIdentificationResultStatus.SCREEN_TIMEOUT;
                        message = "SE10021";
                        break;
                    case 20:
                        status = ChipIdentificationResultStatus.SESSION_TIMEOUT;
                        message = "SE10022";
                        break;
                    case 22:
                        status = ChipIdentificationResultStatus.ERROR;
                        message = "SE90001";
                        break;
                    case 23:
                        status = ChipIdentificationResultStatus.ERROR;
                        message = "SE94002";
                        break;
                    case 24:
                        status = ChipIdentificationResultStatus.ERROR;
                        message = "SE94003";
                        break;
                    case 25:
                        status = ChipIdentificationResultStatus.ERROR;
                        message = "SE94004";
                        break;
                    case 26:
                        status = ChipIdentificationResultStatus.UNSUPPORTED_DEVICE_CAMERA;
                        message = "SE99999";
                        break;
                    case 27:
                        status = ChipIdentificationResultStatus.ERROR;
                        message = "SE94007";
                        break;
                    case 28:
                        status = ChipIdentificationResultStatus.ERROR;
                        message = "SE90003";
                        break;
                    // Ordinals 29 and 30 both report IC_CHIP_LOCKED with SE20001.
                    case 29:
                    case 30:
                        status = ChipIdentificationResultStatus.IC_CHIP_LOCKED;
                        message = "SE20001";
                        break;
                    case 37:
                        status = ChipIdentificationResultStatus.ERROR;
                        message = "SE91018";
                        break;
                    // Ordinal 38 always reports IC_CHIP_EXPIRED with SE21205, and additionally
                    // tracks a READ3 error event with IC21205 only when the document type's
                    // ordinal is 1.
                    case 38: {
                        status = ChipIdentificationResultStatus.IC_CHIP_EXPIRED;
                        ResultPair3 expiredEvent;
                        if (state2.documentType.ordinal() != 1) {
                            expiredEvent = null;
                        } else {
                            expiredEvent = ChipEventFactory.create(EventCode.EVENT_CHIP_IDENTIFICATION_READ3_ERROR,
                                    "IC21205");
                        }
                        if (expiredEvent != null) {
                            ((DefaultEventTracker) failureHandler.eventTracker).track(expiredEvent);
                        }
                        message = "SE21205";
                        break;
                    }
                    case 39:
                        status = ChipIdentificationResultStatus.UNSUPPORTED_DEVICE_NFC;
                        message = "SE99998";
                        break;
                    // The code depends on the document: MY_NUMBER_CARD gives SE91025, any other
                    // type SE90000, the same as the default case.
                    case 48:
                        status = ChipIdentificationResultStatus.ERROR;
                        message = state2.documentType == DocumentType.MY_NUMBER_CARD ? "SE91025" : "SE90000";
                        break;
                    // Ordinals 53 and 60 share ERROR with SE90004.
                    case 53:
                    case 60:
                        status = ChipIdentificationResultStatus.ERROR;
                        message = "SE90004";
                        break;
                    case 61:
                        status = ChipIdentificationResultStatus.ERROR;
                        message = "SE91021";
                        break;
                    case 62:
                        status = ChipIdentificationResultStatus.IC_CHIP_FORGOT_PIN;
                        message = "SE24001";
                        break;
                    case 63:
                        status = ChipIdentificationResultStatus.IC_CHIP_IDENTIFY_DENIED;
                        message = "SE25001";
                        break;
                    case 64:
                        status = ChipIdentificationResultStatus.IC_CHIP_IDENTIFY_ERROR;
                        message = "SE25011";
                        break;
                    case 65:
                        status = ChipIdentificationResultStatus.ERROR;
                        message = "SE91031";
                        break;
                    default:
                        status = ChipIdentificationResultStatus.ERROR;
                        message = "SE90000";
                        break;
                }
            }
            EventTracker tracker2 = failureHandler.eventTracker;
            // The error event carries the chosen code, for example SE20001 when the reason ordinal
            // is 29.
            ResultPair3 errorEvent = ChipEventFactory.create(EventCode.EVENT_CHIP_IDENTIFICATION_FUNCTION_INTERFACE_ERROR, message);
            ((DefaultEventTracker) tracker2).track(errorEvent);
            ChipResultState chipResultState = (ChipResultState) failureHandler.result;
            // Every field is reset to its default first, so names, addresses or JPKI evidence from
            // an earlier success cannot appear in a failure result; status and message are then
            // overwritten with the mapped values.
            chipResultState.status = ChipResultState.DEFAULT_STATUS;
            chipResultState.message = "";
            chipResultState.errorSource = null;
            chipResultState.name = null;
            chipResultState.birthDate = null;
            chipResultState.address = null;
            chipResultState.gender = null;
            chipResultState.holderInfo = null;
            chipResultState.documentNo = null;
            chipResultState.expiryDate = null;
            chipResultState.issuer = null;
            chipResultState.jpkiResult = ChipResultState.DEFAULT_RESULT;
            chipResultState.jpkiEvidence = ChipResultState.DEFAULT_EVIDENCE;
            chipResultState.referenceId = null;
            chipResultState.referenceDetail = null;
            chipResultState.status = status;
            chipResultState.message = message;
            // Reference id and detail come from the stored error's message and detail, and only
            // when an error exists.
            if (errorInfo != null) {
                chipResultState.referenceId = errorInfo.message;
                chipResultState.referenceDetail = errorInfo.detail;
            }
            ResultCallbackHandler stateStore2 = presenter2.sessionContext.previewHolder.session;
            stateStore2.state = new VerificationState();
        }
    }

    @Override
    public void onChipStop(ChipErrorResult error) {
        Logger logger = this.eventLog;
        Objects.toString(error.error);
        logger.getClass();
        // Same forwarding as onChipError and onChipStart, so a stop is handled by the presenter
        // like any chip error.
        this.presenter.reportError(error);
    }

    public void refreshScreen() {
        // Posted with zero delay through FragmentUiUtils rather than run inline, so the dismissal
        // happens from the posted runnable.
        FragmentUiUtils.postDelayedRunnable(this, new Runnable() {
            @Override
            public void run() {
                MyNumberCardFragment.this.screenTimer.dismissProgress();
            }
        }, 0);
    }

    /**
     * Clears the PINs held by the card reader before stopping foreground dispatch; the stop result
     * is mapped through ErrorCodeMapper2 with the controller's model holder, and only a non-null
     * mapped error is passed to the controller listener's onChipFinish.
     */
    public void sendIdentifyResult() {
        ChipController controller1 = (ChipController) this.controller;
        controller1.logger.getClass();
        controller1.cardReader.clearPins();
        ChipController controller2 = (ChipController) this.controller;
        controller2.logger.getClass();
        ChipErrorResult result =
                ErrorCodeMapper2.mapCodeToError(controller2.cardReader.stopForegroundDispatch(), controller2.modelHolder);
        if (result != null) {
            controller2.listener.onChipFinish(result);
        }
    }

    /**
     * Replaces default back navigation: an enabled callback queues ChipReadCardAction on the
     * presenter executor for each back press.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.onBackPressedCallback =
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        ChipPresenter presenter1 = MyNumberCardFragment.this.presenter;
                        VerificationState verificationState1 = presenter1.sessionContext.stateReader.stateStore.state;
                        presenter1.executor.execute(
                                new ChipReadCardAction(presenter1));
                    }
                };
        // requireActivity throws when not attached; the callback is added without a lifecycle
        // owner, so it stays registered until onDestroy removes it.
        requireActivity()
                .getOnBackPressedDispatcher()
                .addCallback(this.onBackPressedCallback);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The whole object graph is built only on the first attach; later attachments reuse the
        // presenter and its session context.
        if (this.presenter == null) {
            Context context1 = context.getApplicationContext();
            Logger logger1 = new Logger();
            EventSink tracker1 = EkycServiceProvider.getInstance(context1);
            Context context2 = context1.getApplicationContext();
            EventSink tracker2 = EkycServiceProvider.getInstance(context2);
            Logger logger2 = new Logger();
            // Each holder singleton is created on first use and then shared by every later
            // presenter, so the state store, data holder, client, chip result and JPKI repository
            // outlive this fragment.
            if (StateStoreHolder.instance == null) {
                EventSink storeTracker = EkycServiceProvider.getInstance(context2);
                StateStoreHolder.instance = new StateStore(storeTracker);
            }
            StateStore stateStore = StateStoreHolder.instance;
            if (DataHolderProvider.instance == null) {
                DataHolderProvider.instance = new DataHolder();
            }
            DataHolder observer = DataHolderProvider.instance;
            ResultHolder2 engine = EngineHolder.getInstance();
            // Builds the verification client once from an ApiClient with a PublicKeyProvider, the
            // shared crypto helper, text encoder, parsers, an error mapper and a request builder.
            if (IdentityVerificationClientHolder.instance == null) {
                Logger clientLogger = new Logger();
                HttpRequestFactory connector = (HttpRequestFactory) InstanceHolder6.getInstance();
                Context context3 = context2.getApplicationContext();
                PublicKeyProvider keyProvider = new PublicKeyProvider(context3);
                ApiClient requestExecutor = new ApiClient(clientLogger, connector, keyProvider);
                DeviceInfoJsonBuilder deviceInfo = new DeviceInfoJsonBuilder();
                CryptoHelper crypto = NwHolder.getInstance();
                TextEncoder encoder = TextEncoders.create();
                MaintenanceParser maintenanceParser = new MaintenanceParser();
                JsonStringParser jsonParser = new JsonStringParser();
                SummaryFormatter summaryFormatter = new DefaultErrorMapper(context3);
                IdentityVerificationClientHolder.instance = new IdentityVerificationClient(requestExecutor, clientLogger,
                        encoder, crypto, jsonParser, deviceInfo, maintenanceParser, summaryFormatter, new EkycRequestBuilder());
            }
            IdentityVerificationClient client = IdentityVerificationClientHolder.instance;
            if (ServiceHolder.instance == null) {
                ServiceHolder.instance = new ChipIdentificationData();
            }
            ConfigMarker chipResult = ServiceHolder.instance;
            if (JpkiRepositoryHolder.instance == null) {
                JpkiRepositoryHolder.instance = new JpkiRepository();
            }
            JpkiRepository jpkiRepository = JpkiRepositoryHolder.instance;
            ContextHolder ctx = new ContextHolder(context2);
            VerificationStep chip = VerificationStep.chip;
            // Network and chip processing watchers for the chip step are shared by the read
            // processor, session coordinator, JPKI signer and capture controller below.
            TimeoutWatcher net = ProcessorCache.getNetworkMain(chip);
            TimeoutWatcher proc = ProcessorCache.getChipProcessing(chip);
            // One DependencyBundle instance is passed to every component that takes it, so they
            // share it.
            DependencyBundle ctn = new DependencyBundle();
            // Each component below is given the same StateStore, which is how they all read and
            // write one VerificationState.
            ChipReadStarter readStarter = new ChipReadStarter(ctn, stateStore);
            TargetDataSetter targetDataSetter = new TargetDataSetter(stateStore);
            ServiceHolder3 stateReader = new ServiceHolder3(stateStore);
            SessionHolder4 stateResetter = new SessionHolder4(stateStore);
            ErrorClearer errorClearer = new ErrorClearer(stateStore);
            ChipDataObserver dataObserver = new ChipDataObserver(observer, stateStore);
            PinInputHandler pinInputHandler = new PinInputHandler(stateStore);
            ErrorSetter errorSetter = new ErrorSetter(stateStore);
            ChipReadStateHolder readStateHolder = new ChipReadStateHolder(stateStore);
            ChipReadProcessor readProcessor = new ChipReadProcessor(ctn, stateStore, engine, client, net, proc);
            ChipFailureHandler failureHandler = new ChipFailureHandler(tracker2, stateStore, chipResult);
            ChipSuccessHandler successHandler = new ChipSuccessHandler(stateStore, observer, chipResult, jpkiRepository);
            ChipSessionCoordinator coordinator = new ChipSessionCoordinator(tracker2, ctn, observer, stateStore, client, net, proc);
            StateUpdater stateUpdater = new StateUpdater(stateStore);
            JpkiSigner jpkiSigner = new JpkiSigner(ctn, net, proc, client, jpkiRepository, stateStore);
            ScreenStateReader screenStateReader = new ScreenStateReader(stateStore);
            CaptureController captureController = new CaptureController(logger2, tracker2, ctn, net, proc, stateStore, observer, client);
            ResourceLoader resourceLoader = new ResourceLoader(ctx);
            ChipStateObserver stateObserver = new ChipStateObserver(stateStore);
            ChipSessionContext chipSessionContext = new ChipSessionContext(ctn, readStarter, targetDataSetter, stateReader,
                    stateResetter, errorClearer, dataObserver, pinInputHandler, errorSetter, readStateHolder, readProcessor,
                    failureHandler, successHandler, coordinator, stateUpdater, jpkiSigner, screenStateReader,
                    captureController, resourceLoader, stateObserver);
            // tracker1 and tracker2 are both obtained from EkycServiceProvider with the
            // application context; the presenter gets the first, the failure handler, coordinator
            // and capture controller the second.
            this.presenter = new ChipPresenter(logger1, tracker1, chipSessionContext);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Only an activity implementing VerificationListener gets a chip controller and
            // becomes the presenter's result handler; otherwise the attach error is tracked, an
            // UNEXPECTED error with -1 is stored and the screen is redrawn from that state.
            if (activity instanceof VerificationListener) {
                this.controller = ChipControllerFactory.createChipController(activity, this);
                ChipPresenter presenter1 = this.presenter;
                VerificationListener listener = (VerificationListener) activity;
                presenter1.view = this;
                presenter1.resultHandler = listener;
            } else {
                ChipPresenter presenter1 = this.presenter;
                presenter1.logger.getClass();
                ((EventSink) presenter1.session).track("OnAttachError", "");
                presenter1.sessionContext.errorSetter.setError(ErrorCode.UNEXPECTED, -1);
                presenter1.updateScreen(presenter1.sessionContext.stateReader.stateStore.state);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_number_card, container, false);
    }

    @Override
    public void onDestroy() {
        this.onBackPressedCallback.remove();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Restores the handler captured at construction, only if one existed, and clears the chip
        // step handler in ProcessorCache, undoing what onResume installed.
        super.onPause();
        ChipPresenter presenter1 = this.presenter;
        presenter1.logger.getClass();
        MyNumberCardFragment fragment = (MyNumberCardFragment) presenter1.view;
        fragment.eventLog.getClass();
        Thread.UncaughtExceptionHandler handler = fragment.defaultExceptionHandler;
        if (handler != null) {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        ProcessorCache.clearExceptionHandler(VerificationStep.chip);
    }

    @Override
    public void onResume() {
        // Installs CrashHandler2 for the presenter's view both as the process-wide default and for
        // chip step processing; onPause reverses both.
        super.onResume();
        ChipPresenter presenter1 = this.presenter;
        presenter1.logger.getClass();
        MyNumberCardFragment fragment = (MyNumberCardFragment) presenter1.view;
        fragment.eventLog.getClass();
        CrashHandler2 handler = new CrashHandler2(fragment);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        ProcessorCache.setExceptionHandler(VerificationStep.chip, handler);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are required and requireNonNull throws without them; a missing document type
        // key reads as 0 and a missing target data key as null.
        Bundle bundle = getArguments();
        Objects.requireNonNull(bundle);
        int documentType = bundle.getInt("liquid_document_type");
        String targetData = bundle.getString("target_data_key");
        ChipPresenter presenter1 = this.presenter;
        // The controller must already exist here, since the cast dereferences it without a null
        // check.
        boolean isSkipChip = ((ChipController) this.controller).isAvailable();
        // Views are wired on presenter.view, which onAttach set to this fragment.
        MyNumberCardFragment fragment = (MyNumberCardFragment) presenter1.view;
        View rootView = fragment.getView();
        if (rootView != null) {
            fragment.headerView = (ChipHeaderView) rootView.findViewById(R.id.chip_header);
            fragment.headerView.setBackButtonListener(new ChipBackButtonListener(fragment));
            fragment.myNumberCardView = (ChipMyNumberCardView) rootView.findViewById(R.id.chip_my_number_card);
            fragment.myNumberCardView.setNextButtonListener(new NextInfoClickListener(fragment));
            fragment.myNumberCardView.setPinForgotButtonListener(new ChipClickListener(fragment));
            fragment.myNumberCardView.setOnViewUpdatedListener(new ChipMyNumberCardPresenter(fragment));
            fragment.screenTimer = new ProgressDialogFragment();
        }
        // Draws the current state before the task is queued, so the screen shows something while
        // target data is being set.
        presenter1.updateScreen(presenter1.sessionContext.stateReader.stateStore.state);
        // Queues the task with the document type, the target data and the controller's
        // availability flag.
        presenter1.executor.execute(new SetTargetDataTask(presenter1, documentType, targetData, isSkipChip));
    }

    @Override
    public void onChipError(ChipErrorResult error) {
        Logger logger = this.eventLog;
        Objects.toString(error.error);
        logger.getClass();
        // Same forwarding as onChipStop and onChipStart.
        this.presenter.reportError(error);
    }

    @Override
    public void onActionClicked(ChipErrorKind errorKind) {
        // Every error kind ends the flow the same way, as a cancel reported to the host activity.
        this.presenter.resultHandler.onFailure(ResultCode.CANCEL);
    }

    @Override
    public void onForgotPin() {
        ChipPresenter presenter1 = this.presenter;
        // The forgot-PIN error is stored before the host is told, so the state already carries
        // that error when onFailure runs.
        ErrorCode errorType =
                ErrorCodeMapper3.toErrorCode(CardError.USER_PIN_FORGOT);
        presenter1.sessionContext.errorSetter.setError(errorType, -1);
        presenter1.resultHandler.onFailure(ResultCode.CANCEL);
    }

    /**
     * Unlike onChipError, onChipStop and onChipStart, a finish is not passed to
     * presenter.reportError.
     */
    @Override
    public void onChipFinish(ChipErrorResult error) {
        Logger logger = this.eventLog;
        Objects.toString(error.error);
        logger.getClass();
    }

    @Override
    public void handle(Intent intent) {
        ChipDataSource controller1 = this.controller;
        // The controller is null when the activity did not implement VerificationListener, and the
        // intent is then ignored.
        if (controller1 == null) {
            this.eventLog.getClass();
            return;
        }
        ((ChipController) controller1).handleIntent(intent);
        // After the controller handles the intent, ExitAction is queued on the presenter executor.
        ChipPresenter presenter1 = this.presenter;
        presenter1.executor.execute(new ExitAction(presenter1));
    }

    @Override
    public void onAction(ChipReadingState state) {
        ChipPresenter presenter1 = this.presenter;
        // The reading state is not inspected; every call queues ShowCompletionCallback.
        presenter1.executor.execute(new ShowCompletionCallback(presenter1));
    }

    @Override
    public void onChipStart(ChipErrorResult error) {
        Logger logger = this.eventLog;
        Objects.toString(error.error);
        logger.getClass();
        this.presenter.reportError(error);
    }

    @Override
    public void onChipRestart(ChipErrorCategory errorCategory) {
        ChipPresenter presenter1 = this.presenter;
        VerificationState state = presenter1.sessionContext.stateReader.stateStore.state;
        // A skippable state is reset together with the read state holder's state and chip reading
        // starts again through ChipStartTask; otherwise only the stored error is cleared, the
        // permission checker is polled and the state updated before redrawing.
        if (state.isChipSkippable()) {
            state.reset();
            presenter1.sessionContext.readStateHolder.stateStore.state.reset();
            presenter1.updateScreen(state);
            presenter1.executor.execute(new ChipStartTask(presenter1));
        } else {
            state.errorInfo = null;
            presenter1.sessionContext.permissionChecker.pollResult();
            ((StateUpdater) presenter1.sessionContext.resultHolder).updateState();
            presenter1.updateScreen(state);
        }
    }

    @Override
    public void onDialogDismissed() {
        ChipPresenter presenter1 = this.presenter;
        // Clears the stored error before reporting cancel, so the state no longer carries it when
        // onFailure runs.
        presenter1.sessionContext.stateReader.stateStore.state.errorInfo = null;
        presenter1.resultHandler.onFailure(ResultCode.CANCEL);
    }
}
