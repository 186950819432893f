/*
 * Serves as the app-facing entry point for document, chip, face and terms-of-use flows, kept as
 * one shared instance per process. initialize wires a ProcessingController from lazily filled
 * holder singletons, builds the services it needs, and creates three worker executors. Each screen
 * flow has a launcher and a handler. The launcher starts an SDK activity with
 * startActivityForResult and a fixed request code. The matching handle method must then receive
 * the host's activity result, and it reads the outcome from the controller's stores, not from the
 * returned Intent. startVerify, activate and getOcrResults instead run request chains on the
 * controller's executors and report only through their callbacks.
 */
package asia.liquidinc.ekyc.applicant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.document.chip.he.ChipVerificationActivity;
import asia.liquidinc.ekyc.applicant.document.chip.wa.ChipIdentificationActivity;
import asia.liquidinc.ekyc.applicant.document.common.DocumentVerificationActivity;
import asia.liquidinc.ekyc.applicant.external.LiquidChipVerificationCallback;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentVerificationCallback;
import asia.liquidinc.ekyc.applicant.external.LiquidFaceVerificationCallback;
import asia.liquidinc.ekyc.applicant.external.LiquidGetOcrResultsCallback;
import asia.liquidinc.ekyc.applicant.external.LiquidProcessingResultCallback;
import asia.liquidinc.ekyc.applicant.external.RawData;
import asia.liquidinc.ekyc.applicant.external.TermsOfUseSettings;
import asia.liquidinc.ekyc.applicant.external.VerificationMethod;
import asia.liquidinc.ekyc.applicant.external.result.LiquidChipIdentificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidChipVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidDocumentVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidFaceVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipIdentificationResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipVerificationResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidChipData;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardInfoType;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardType;
import asia.liquidinc.ekyc.applicant.external.result.chip.Sex;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentImage;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.face.FaceVerificationResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiEvidence;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiResult;
import asia.liquidinc.ekyc.applicant.face.FaceVerificationActivity;
import asia.liquidinc.ekyc.applicant.termsofuse.TermsOfUseActivity;
import asia.liquidinc.ekyc.repackage.ActivationCallback;
import asia.liquidinc.ekyc.repackage.Marker13;
import asia.liquidinc.ekyc.repackage.ApiClientProvider;
import asia.liquidinc.ekyc.repackage.CardReadTask;
import asia.liquidinc.ekyc.repackage.ChipTransformer;
import asia.liquidinc.ekyc.repackage.AuthenticatorProvider;
import asia.liquidinc.ekyc.repackage.BackgroundWorker;
import asia.liquidinc.ekyc.repackage.BitmapHelper;
import asia.liquidinc.ekyc.repackage.CaptureEventListener;
import asia.liquidinc.ekyc.repackage.FlatMapObservable;
import asia.liquidinc.ekyc.repackage.Observable;
import asia.liquidinc.ekyc.repackage.ChipDataStore;
import asia.liquidinc.ekyc.repackage.ChipEventDispatcher;
import asia.liquidinc.ekyc.repackage.ChipIdentificationData;
import asia.liquidinc.ekyc.repackage.ConfigMarker;
import asia.liquidinc.ekyc.repackage.ChipProcessor;
import asia.liquidinc.ekyc.repackage.ChipResultListener;
import asia.liquidinc.ekyc.repackage.ChipResultData;
import asia.liquidinc.ekyc.repackage.ClientProvider;
import asia.liquidinc.ekyc.repackage.ComponentBundle;
import asia.liquidinc.ekyc.repackage.ConfigClientHolder;
import asia.liquidinc.ekyc.repackage.ConfirmRequest;
import asia.liquidinc.ekyc.repackage.ConfirmResponseHandler;
import asia.liquidinc.ekyc.repackage.PublicKeyProviderHolder;
import asia.liquidinc.ekyc.repackage.ControllerHolder;
import asia.liquidinc.ekyc.repackage.Credential;
import asia.liquidinc.ekyc.repackage.ResultHolder2;
import asia.liquidinc.ekyc.repackage.ErrorMapper3;
import asia.liquidinc.ekyc.repackage.DefaultFaceResultStore;
import asia.liquidinc.ekyc.repackage.DefaultErrorMapper;
import asia.liquidinc.ekyc.repackage.DeviceInfoJsonBuilder;
import asia.liquidinc.ekyc.repackage.DocumentType;
import asia.liquidinc.ekyc.repackage.DocumentVerificationData;
import asia.liquidinc.ekyc.repackage.EkycApiClient;
import asia.liquidinc.ekyc.repackage.EkycLogger;
import asia.liquidinc.ekyc.repackage.EkycServiceProvider;
import asia.liquidinc.ekyc.repackage.Logger;
import asia.liquidinc.ekyc.repackage.EngineHolder;
import asia.liquidinc.ekyc.repackage.EventCode;
import asia.liquidinc.ekyc.repackage.EventResultFactory;
import asia.liquidinc.ekyc.repackage.ExecutorHolder;
import asia.liquidinc.ekyc.repackage.ExternalChipData;
import asia.liquidinc.ekyc.repackage.FaceResultStore;
import asia.liquidinc.ekyc.repackage.FieldDecryptor;
import asia.liquidinc.ekyc.repackage.Gender;
import asia.liquidinc.ekyc.repackage.HandlerScheduler;
import asia.liquidinc.ekyc.repackage.InstanceHolder6;
import asia.liquidinc.ekyc.repackage.RequestFactory;
import asia.liquidinc.ekyc.repackage.MaintenanceParser;
import asia.liquidinc.ekyc.repackage.NwHolder;
import asia.liquidinc.ekyc.repackage.OcrRequest;
import asia.liquidinc.ekyc.repackage.OcrResponseHandler;
import asia.liquidinc.ekyc.repackage.OcrResultCallbackAdapter;
import asia.liquidinc.ekyc.repackage.OcrService;
import asia.liquidinc.ekyc.repackage.RetryObservable;
import asia.liquidinc.ekyc.repackage.ErrorCallback2;
import asia.liquidinc.ekyc.repackage.Payload;
import asia.liquidinc.ekyc.repackage.PayloadHolder;
import asia.liquidinc.ekyc.repackage.PayloadProvider;
import asia.liquidinc.ekyc.repackage.ProcessingController;
import asia.liquidinc.ekyc.repackage.ProcessorHolder;
import asia.liquidinc.ekyc.repackage.ProviderHolder;
import asia.liquidinc.ekyc.repackage.StatusCode;
import asia.liquidinc.ekyc.repackage.ReaderHolder;
import asia.liquidinc.ekyc.repackage.RequestHolder;
import asia.liquidinc.ekyc.repackage.DocumentSubtype;
import asia.liquidinc.ekyc.repackage.AgeStatus;
import asia.liquidinc.ekyc.repackage.ResultTarget;
import asia.liquidinc.ekyc.repackage.ScanController;
import asia.liquidinc.ekyc.repackage.ServiceHolder;
import asia.liquidinc.ekyc.repackage.Responder;
import asia.liquidinc.ekyc.repackage.ObservableMapper;
import asia.liquidinc.ekyc.repackage.CallbackTask2;
import asia.liquidinc.ekyc.repackage.RetryingRequest;
import asia.liquidinc.ekyc.repackage.ErrorCallback;
import asia.liquidinc.ekyc.repackage.StepCode;
import asia.liquidinc.ekyc.repackage.ExecutorService;
import asia.liquidinc.ekyc.repackage.ProcessingResult;
import asia.liquidinc.ekyc.repackage.Marker17;
import asia.liquidinc.ekyc.repackage.WorkerThread;

import java.util.List;
import java.util.UUID;

public class LiquidSdk {

    /**
     * Always used through a cast to EkycLogger for info, warning, KPI and device-info logging.
     * initialize fills it from EkycServiceProvider.getInstance with the same context that is later
     * handed to the controller.
     */
    public ResultTarget target;

    /**
     * Every operation goes through this controller. Its stores hold the results the handle methods
     * read, its services and executors run the request chains, and its logger reports unexpected
     * result codes.
     */
    public ProcessingController controller;

    /**
     * Null until the first initialize call. After that, initialize never replaces it, so any
     * context passed on a later call is ignored.
     */
    public static LiquidSdk instance = null;

    /**
     * @deprecated This method is outdated. Please use LiquidSdk#getInstance(Context context) instead.
     */
    @Deprecated
    public static LiquidSdk getInstance() {
        // Passes a null context. If this is the first initialization, the components are built
        // without one; for example, a FieldDecryptor created now gets null in place of a
        // DefaultErrorMapper.
        initialize(null);
        ((EkycLogger) EkycServiceProvider.getInstance(null)).logWarning("Deprecated method 'LiquidSDK.getInstance()' is called.", "");
        return instance;
    }

    /**
     * Returns the same object on every call after the first, whatever context is passed, because
     * initialize returns early once instance is set.
     */
    public static LiquidSdk getInstance(Context applicationContext) {
        initialize(applicationContext);
        return instance;
    }

    /**
     * Both arguments must be non-null, since the constructor calls into the controller and the
     * target at once. It therefore runs its cancel and device-info log once per created instance.
     */
    public LiquidSdk(
            ResultTarget target,
            ProcessingController controller) {
        this.target = target;
        this.controller = controller;
        controller.cancel();
        ((EkycLogger) this.target).logDeviceInfo();
    }

    /**
     * Returns at once when instance already exists. Otherwise it reuses ControllerHolder.instance
     * if one is stored, and builds a new ProcessingController only when none is. Each holder it
     * touches is filled the same check-then-create way, so its object is shared with any other
     * code that reads that holder.
     */
    public static void initialize(Context applicationContext) {
        if (instance == null) {
            ResultTarget target = EkycServiceProvider.getInstance(applicationContext);
            // Everything in this block runs only when no controller has been stored yet. A stored
            // controller is reused as is, and none of the components below are built for it.
            if (ControllerHolder.instance == null) {
                CaptureEventListener uiLogger = ProviderHolder.getInstance();
                if (RequestHolder.instance == null) {
                    // The concrete classes created here, DefaultFaceResultStore,
                    // ChipIdentificationData and ProcessingResult, are the types the handle
                    // methods later cast the controller's stores to. The casts fail if the
                    // controller holds something else.
                    RequestHolder.instance = new DefaultFaceResultStore();
                }
                FaceResultStore ekycLogger = RequestHolder.instance;
                ChipDataStore unreachableLogger = ReaderHolder.getInstance(applicationContext);
                if (ServiceHolder.instance == null) {
                    ServiceHolder.instance = new ChipIdentificationData();
                }
                ConfigMarker idCardOcrLogger = ServiceHolder.instance;
                if (ProcessorHolder.instance == null) {
                    ProcessorHolder.instance = new ProcessingResult();
                }
                Marker17 idCardVerificationLogger = ProcessorHolder.instance;
                ResultHolder2 chipVerificationLogger = EngineHolder.getInstance();
                PayloadHolder settingsEngine = PayloadProvider.getInstance();
                // Builds the parts of the ComponentBundle, which runs on a BackgroundWorker named
                // confirm with its own HandlerScheduler. activate later casts
                // controller.confirmService back to ComponentBundle.
                Marker13 authenticityChecker = ApiClientProvider.get(
                        applicationContext);

                ResultHolder2 sdkLogger = EngineHolder.getInstance();
                PayloadHolder loggerEngine = PayloadProvider.getInstance();
                ComponentBundle component = new ComponentBundle(
                        authenticityChecker,
                        sdkLogger,
                        loggerEngine,
                        new BackgroundWorker("confirm"),
                        new HandlerScheduler());
                // Gets its own client from ApiClientProvider and a BackgroundWorker named
                // application. startVerify needs controller.applicationService to be this
                // ChipProcessor type, with a client that can be cast to ErrorMapper3.
                ChipProcessor sender = new ChipProcessor(
                        ApiClientProvider.get(
                                applicationContext),
                        EngineHolder.getInstance(),
                        PayloadProvider.getInstance(),
                        new BackgroundWorker("application"),
                        new HandlerScheduler());

                ScanController dataLogger = AuthenticatorProvider.getInstance(
                        applicationContext);

                ResultHolder2 verificationEngine = EngineHolder.getInstance();
                // Created once per process and kept in ConfigClientHolder. Its DefaultErrorMapper
                // is built from context.getApplicationContext(), and is null when initialize
                // received no context; a later call with a context does not rebuild it.
                if (ConfigClientHolder.instance == null) {
                    ConfigClientHolder.instance = new FieldDecryptor(
                            new EkycApiClient(
                                    (RequestFactory) InstanceHolder6.getInstance(),
                                    new Logger(),
                                    PublicKeyProviderHolder.getInstance()),
                            new DeviceInfoJsonBuilder(),
                            new MaintenanceParser(),
                            applicationContext == null ? null : new DefaultErrorMapper(
                                    applicationContext
                                            .getApplicationContext()),
                            NwHolder.getInstance(),
                            ClientProvider.getInstance());
                }
                // Wraps the shared FieldDecryptor. getOcrResults casts controller.ocrService back
                // to OcrService.
                OcrService idCardOcrEngine = new OcrService(
                        verificationEngine,
                        ConfigClientHolder.instance);
                // The three WorkerThreads are named application, confirm and ocr, and each is
                // created at most once and kept in ExecutorHolder. They go to the controller in
                // that order, after the other components.
                if (ExecutorHolder.mainExecutor == null) {
                    ExecutorHolder.mainExecutor = new WorkerThread("application");
                }
                ExecutorService executorService = ExecutorHolder.mainExecutor;
                if (ExecutorHolder.ioExecutor == null) {
                    ExecutorHolder.ioExecutor = new WorkerThread("confirm");
                }
                ExecutorService executorService1 = ExecutorHolder.ioExecutor;
                if (ExecutorHolder.computeExecutor == null) {
                    ExecutorHolder.computeExecutor = new WorkerThread("ocr");
                }
                // The three ExecutorService arguments share one type, so their position alone
                // decides which worker runs the application, confirm and ocr work. Swapping two
                // would compile but rewire the flows.
                ControllerHolder.instance = new ProcessingController(
                        uiLogger,
                        ekycLogger,
                        unreachableLogger,
                        idCardOcrLogger,
                        idCardVerificationLogger,
                        chipVerificationLogger,
                        settingsEngine,
                        component,
                        sender,
                        dataLogger,
                        idCardOcrEngine,
                        executorService,
                        executorService1,
                        ExecutorHolder.computeExecutor,
                        EkycServiceProvider.getInstance(applicationContext));
            }
            ProcessingController controller = ControllerHolder.instance;
            // Assigned last, once the controller exists. If building any component throws,
            // instance stays null and the next getInstance call tries again.
            instance =
                    new LiquidSdk(target, controller);
        }
    }

    /**
     * Stores the values on the controller and starts no request or activity. The API URL pairs
     * with upLoadImage in a Credential, and the additional info pairs with coveredPcs in a
     * Payload. Empty strings are not checked here.
     */
    public void startVerify(@NonNull String uploadImageApiUrl, @NonNull String uploadImageAdditionalInfo,
                            @NonNull String coveredPcs, @NonNull String upLoadImage) {
        ((EkycLogger) target).logInfo("startVerify-Retention");
        controller.credentialHolder.result = new Credential(uploadImageApiUrl, upLoadImage);
        controller.payloadHolder.payload = new Payload(uploadImageAdditionalInfo, coveredPcs);
    }

    /**
     * @return the session id generated for this verification.
     */
    public String startVerify(@NonNull String applicationKey, @NonNull String applicationToken,
                              @NonNull LiquidProcessingResultCallback callback) {
        ((EkycLogger) target).logInfo("startVerify-NonRetention");
        // A random UUID string of 36 characters loses its four dashes and becomes 32 hex
        // characters. That value serves as the session id for both the request and the
        // transformer.
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        // Both casts assume the concrete types built in initialize. A controller holding other
        // implementations would throw ClassCastException here, before any request starts.
        ChipProcessor applicationService = (ChipProcessor) controller.applicationService;
        ErrorMapper3 client = (ErrorMapper3) applicationService.client;
        // CardReadTask carries the key, token and new session id. ChipTransformer gets the same
        // three plus the service, so the request and its response handling refer to one session.
        CardReadTask request = new CardReadTask(client, applicationKey, applicationToken, sessionId);
        Responder source = new Responder<>(request);
        ChipTransformer handler = new ChipTransformer(applicationService, applicationKey,
                applicationToken, sessionId);
        // The request runs on the application executor, and its result is delivered through a
        // fresh HandlerScheduler. The session id is returned before the request finishes. The
        // outcome reaches the caller only through the callback wrapped in ActivationCallback.
        CallbackTask2 task = new ObservableMapper<>(source, handler).withScheduler(controller.applicationExecutor);
        HandlerScheduler scheduler = new HandlerScheduler();
        // The task's attempts and owner fields are copied out before execute and handed, together
        // with the task itself, to RetryCallback. ActivationCallback wraps the caller's callback
        // with the controller.
        int mode = task.attempts;
        ErrorCallback state = task.owner;
        ActivationCallback verifyCallback = new ActivationCallback(controller, callback);
        task.execute(new RetryingRequest.RetryCallback(task, verifyCallback, scheduler, mode, state));
        return sessionId;
    }

    public void activate(
            @NonNull LiquidProcessingResultCallback callback) {
        ((EkycLogger) target).logInfo("activate");
        // Same chain shape as startVerify, but with a ConfirmRequest and ConfirmResponseHandler on
        // the ComponentBundle, running on controller.confirmExecutor. Nothing is returned, so the
        // caller learns the outcome only from the callback.
        ComponentBundle confirmService = (ComponentBundle) controller.confirmService;
        ConfirmRequest request = new ConfirmRequest(confirmService);
        Responder source = new Responder<>(request);
        ConfirmResponseHandler handler = new ConfirmResponseHandler(confirmService);
        CallbackTask2 task = new ObservableMapper<>(source, handler).withScheduler(controller.confirmExecutor);
        HandlerScheduler scheduler = new HandlerScheduler();
        int mode = task.attempts;
        ErrorCallback state = task.owner;
        ActivationCallback activationCallback = new ActivationCallback(controller, callback);
        task.execute(new RetryingRequest.RetryCallback(task, activationCallback, scheduler, mode, state));
    }

    /**
     * @deprecated Calling this method is no longer necessary.
     */
    @Deprecated
    public void endVerify() {}

    /**
     * Keeps the two-argument form by fixing the verification method to COMPLY_HO.
     */
    @Deprecated
    public void verifyIdDocument(@NonNull LiquidDocumentType documentType, @NonNull Activity activity) {
        verifyIdDocument(documentType, VerificationMethod.COMPLY_HO, activity);
    }

    /**
     * Logs a start KPI when the method and document both map to internal values, clears the
     * document store, then starts DocumentVerificationActivity with request code 100. Only
     * handleIdDocumentVerificationResult reacts to that code.
     */
    public void verifyIdDocument(@NonNull LiquidDocumentType documentType, @NonNull VerificationMethod verificationMethod, @NonNull Activity activity) {
        ((EkycLogger) target).logInfo("verifyIdDocument");
        // Either mapping can return null for a value outside its switch. findEvent is consulted
        // only when both are non-null. When no event code results, the KPI is skipped, but the
        // store is still reset and the activity still starts.
        StatusCode readPhase = getReadPhase(verificationMethod);
        DocumentType documentKind = getDocumentType(documentType);
        EventCode eventCode = null;
        if (readPhase != null && documentKind != null) {
            eventCode = EventCode.findEvent(
                    StepCode.FUNCTION_INTERFACE_START,
                    documentKind,
                    readPhase);
        }
        if (eventCode != null) {
            ((EkycLogger) target).logKpi(
                    EventResultFactory.create(eventCode, null));
        }
        ((DocumentVerificationData) controller.documentStore).reset();
        // The extras carry the getValue() ints of the enums, not the enum objects, under the
        // liquid_document_type and liquid_verification_method keys.
        Intent intent = new Intent(activity, DocumentVerificationActivity.class);
        intent.putExtra("liquid_document_type", documentType.getValue());
        intent.putExtra("liquid_verification_method", verificationMethod.getValue());
        activity.startActivityForResult(intent, 100);
    }

    public void handleIdDocumentVerificationResult(int requestCode, int resultCode, Intent data, @NonNull LiquidDocumentVerificationCallback callback) {
        ((EkycLogger) target).logInfo("handleIdDocumentVerificationResult");
        // Other request codes are ignored and the callback is not called. A host can therefore
        // pass every activity result to each handle method, and only the matching one answers.
        if (requestCode == 100) {
            // RESULT_OK and RESULT_CANCELED both read whatever the store
            // holds, so a cancelled run reports the store's status rather than an error. Any other
            // result code is reported as ERROR with code SE90000 and no data.
            if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
                ((EkycLogger) controller.logger).logWarning("HandleIdDocumentVerificationResultError", "");
                callback.onComplete(new LiquidDocumentVerificationResult(DocumentVerificationResultStatus.ERROR,
                        "SE90000", null, null));
            } else {
                // Every field comes from the controller's document store, which verifyIdDocument
                // reset before launching. The data Intent is not read.
                DocumentVerificationData store = (DocumentVerificationData) controller.documentStore;
                callback.onComplete(new LiquidDocumentVerificationResult(store.status, store.message,
                        store.result,
                        new DocumentImage(store.frontImage, store.backImage, store.faceImage),
                        store.name, store.number));
            }
        }
    }

    /**
     * Fixes the document type to MY_NUMBER_CARD. The chip data key travels as target_data_key, and
     * request code 700 pairs this call with handleChipIdentificationResult.
     */
    public void identifyIdChip(@NonNull String chipDataKey, @NonNull Activity activity) {
        ((EkycLogger) target).logInfo("identifyIdChip");
        ((EkycLogger) target).logKpi(
                EventResultFactory.create(
                        EventCode.EVENT_CHIP_IDENTIFICATION_FUNCTION_INTERFACE_START,
                        null));
        LiquidDocumentType type = LiquidDocumentType.MY_NUMBER_CARD;
        Intent intent = new Intent(activity, ChipIdentificationActivity.class);
        intent.putExtra("liquid_document_type", type.getValue());
        intent.putExtra("target_data_key", chipDataKey);
        activity.startActivityForResult(intent, 700);
    }

    public void handleChipIdentificationResult(int requestCode, int resultCode, Intent data, @NonNull ChipResultListener callback) {
        ((EkycLogger) target).logInfo("handleChipIdentificationResult");
        if (requestCode == 700) {
            // As in the other handlers, RESULT_CANCELED reads the store just like RESULT_OK. Any
            // other code yields ERROR with SE90000, and the remaining constructor arguments are
            // null.
            if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
                ((EkycLogger) controller.logger).logWarning("HandleChipIdentificationResultError", "");
                ChipIdentificationResultStatus status = ChipIdentificationResultStatus.ERROR;
                callback.onResult(new LiquidChipIdentificationResult(status, "SE90000", null, null, null));
            } else {
                ChipIdentificationData store = (ChipIdentificationData) controller.chipIdentificationStore;
                ChipIdentificationResultStatus status = store.status;
                String errorCode = store.message;
                JpkiResult jpkiResult = store.jpkiResult;
                JpkiEvidence jpkiEvidence = store.jpkiEvidence;
                // The document type comes from the store's errorSource field and is mapped by
                // ordinal: 0 gives DRIVER_LICENSE, 1 MY_NUMBER_CARD, 2 RESIDENCE_CARD, and a
                // higher ordinal or a null field gives null. Reordering DocumentType's constants
                // would change these results.
                DocumentType documentKind = store.errorSource;
                LiquidDocumentType type;
                if (documentKind != null) {
                    int ordinal = documentKind.ordinal();
                    if (ordinal == 0) {
                        type = LiquidDocumentType.DRIVER_LICENSE;
                    } else if (ordinal == 1) {
                        type = LiquidDocumentType.MY_NUMBER_CARD;
                    } else if (ordinal == 2) {
                        type = LiquidDocumentType.RESIDENCE_CARD;
                    } else {
                        type = null;
                    }
                } else {
                    type = null;
                }
                String name = store.name;
                String address = store.address;
                String birthDate = store.birthDate;
                Gender gender = store.gender;
                Sex sex;
                if (gender == null) {
                    sex = null;
                } else {
                    // Ordinal 0 gives MALE and 1 gives FEMALE. Every other ordinal, such as 2,
                    // gives OTHERS, whereas the document-type mapping falls back to null.
                    int ordinal = gender.ordinal();
                    sex = ordinal != 0 ? ordinal != 1 ? Sex.OTHERS : Sex.FEMALE : Sex.MALE;
                }
                String holderInfo = store.holderInfo;
                // Fields the identification store does not hold are passed as null, with false for
                // the boolean.
                LiquidChipData chipInfo = new LiquidChipData(type, null, name, null, null, birthDate, address, null,
                        null, null, sex, holderInfo, null, null, false, null, null);
                String referenceId = store.referenceId;
                String referenceDetail = store.referenceDetail;
                callback.onResult(new LiquidChipIdentificationResult(status, errorCode, jpkiResult, jpkiEvidence,
                        chipInfo, referenceId, referenceDetail));
            }
        }
    }

    /**
     * Keeps the older form by fixing the verification method to COMPLY_HE.
     */
    @Deprecated
    public void verifyIdChip(@NonNull LiquidDocumentType documentType, @NonNull String chipDataKey, @NonNull Activity activity) {
        verifyIdChip(documentType, VerificationMethod.COMPLY_HE, activity);
    }

    /**
     * Picks a start KPI event from the method and document type, then launches
     * ChipVerificationActivity with request code 500. The other verifyIdChip overloads and
     * verifyIdChipExcludeBack use the same code, so one handleChipVerificationResult serves them
     * all.
     */
    public void verifyIdChip(@NonNull LiquidDocumentType documentType, @NonNull VerificationMethod verificationMethod, @NonNull Activity activity) {
        ((EkycLogger) target).logInfo("verifyIdChip");
        EventCode eventCode = null;
        // Only the 15 pairs of COMPLY_HE, READ_FACE, COMPLY_TO, READ or COMPLY_CHI with
        // MY_NUMBER_CARD, RESIDENCE_CARD or DRIVER_LICENSE yield an event. For example, COMPLY_HO
        // or PASSPORT leaves eventCode null, so no KPI is logged, but the activity still opens.
        switch (verificationMethod) {
            case COMPLY_HE: {
                switch (documentType) {
                    case MY_NUMBER_CARD: {
                        eventCode = EventCode.EVENT_CHIP_HE1_FUNCTION_INTERFACE_START_MY_NUMBER_CARD;
                        break;
                    }
                    case RESIDENCE_CARD: {
                        eventCode = EventCode.EVENT_CHIP_HE1_FUNCTION_INTERFACE_START_RESIDENCE_CARD;
                        break;
                    }
                    case DRIVER_LICENSE: {
                        eventCode = EventCode.EVENT_CHIP_HE1_FUNCTION_INTERFACE_START_DRIVER_LICENSE;
                        break;
                    }
                }
                break;
            }
            case READ_FACE: {
                switch (documentType) {
                    case MY_NUMBER_CARD: {
                        eventCode = EventCode.EVENT_CHIP_HE2_FUNCTION_INTERFACE_START_MY_NUMBER_CARD;
                        break;
                    }
                    case RESIDENCE_CARD: {
                        eventCode = EventCode.EVENT_CHIP_HE2_FUNCTION_INTERFACE_START_RESIDENCE_CARD;
                        break;
                    }
                    case DRIVER_LICENSE: {
                        eventCode = EventCode.EVENT_CHIP_HE2_FUNCTION_INTERFACE_START_DRIVER_LICENSE;
                        break;
                    }
                }
                break;
            }
            case COMPLY_TO: {
                switch (documentType) {
                    case MY_NUMBER_CARD: {
                        eventCode = EventCode.EVENT_CHIP_TO1_FUNCTION_INTERFACE_START_MY_NUMBER_CARD;
                        break;
                    }
                    case RESIDENCE_CARD: {
                        eventCode = EventCode.EVENT_CHIP_TO1_FUNCTION_INTERFACE_START_RESIDENCE_CARD;
                        break;
                    }
                    case DRIVER_LICENSE: {
                        eventCode = EventCode.EVENT_CHIP_TO1_FUNCTION_INTERFACE_START_DRIVER_LICENSE;
                        break;
                    }
                }
                break;
            }
            case READ: {
                switch (documentType) {
                    case MY_NUMBER_CARD: {
                        eventCode = EventCode.EVENT_CHIP_TO2_FUNCTION_INTERFACE_START_MY_NUMBER_CARD;
                        break;
                    }
                    case RESIDENCE_CARD: {
                        eventCode = EventCode.EVENT_CHIP_TO2_FUNCTION_INTERFACE_START_RESIDENCE_CARD;
                        break;
                    }
                    case DRIVER_LICENSE: {
                        eventCode = EventCode.EVENT_CHIP_TO2_FUNCTION_INTERFACE_START_DRIVER_LICENSE;
                        break;
                    }
                }
                break;
            }
            case COMPLY_CHI: {
                switch (documentType) {
                    case MY_NUMBER_CARD: {
                        eventCode = EventCode.EVENT_CHIP_CH1_FUNCTION_INTERFACE_START_MY_NUMBER_CARD;
                        break;
                    }
                    case RESIDENCE_CARD: {
                        eventCode = EventCode.EVENT_CHIP_CH1_FUNCTION_INTERFACE_START_RESIDENCE_CARD;
                        break;
                    }
                    case DRIVER_LICENSE: {
                        eventCode = EventCode.EVENT_CHIP_CH1_FUNCTION_INTERFACE_START_DRIVER_LICENSE;
                        break;
                    }
                }
                break;
            }
        }
        if (eventCode != null) {
            ((EkycLogger) target).logKpi(
                    EventResultFactory.create(eventCode, null));
        }
        Intent intent = new Intent(activity, ChipVerificationActivity.class);
        intent.putExtra("liquid_document_type", documentType.getValue());
        // The key here is verification_method, while the document flow uses
        // liquid_verification_method. Each activity must read the key its launcher writes.
        intent.putExtra("verification_method", verificationMethod.getValue());
        activity.startActivityForResult(intent, 500);
    }

    public void handleChipVerificationResult(int requestCode, int resultCode, Intent data, @NonNull LiquidChipVerificationCallback callback) {
        ((EkycLogger) target).logInfo("handleChipVerificationResult");
        if (requestCode == 500) {
            if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
                ((EkycLogger) controller.logger).logWarning("HandleChipVerificationResultError", "");
                ChipVerificationResultStatus status = ChipVerificationResultStatus.ERROR;
                callback.onComplete(new LiquidChipVerificationResult(status, "SE90000", null, null, null));
            } else {
                // Values come from the controller's chip verification store rather than the
                // Intent. Images kept there as bytes are decoded at this point through the store's
                // BitmapHelper, one at a time or as lists with decodeAllBytes.
                ChipResultData store = (ChipResultData) controller.chipVerificationStore;
                ChipVerificationResultStatus status = store.status;
                String errorCode = store.errorCode;
                AutoVerificationResult autoVerificationResult = store.autoVerificationResult;
                Bitmap frontImage = ((BitmapHelper) store.bitmapDecoder).decodeBytes(store.frontImageBytes);
                Bitmap extraImage = store.extraImage;
                // Holds the decoded front image and the store's extra image; the back slot is
                // null.
                DocumentImage image = new DocumentImage(frontImage, null, extraImage);
                DocumentType documentKind = store.documentType;
                LiquidDocumentType type;
                if (documentKind != null) {
                    int ordinal = documentKind.ordinal();
                    if (ordinal == 0) {
                        type = LiquidDocumentType.DRIVER_LICENSE;
                    } else if (ordinal == 1) {
                        type = LiquidDocumentType.MY_NUMBER_CARD;
                    } else if (ordinal == 2) {
                        type = LiquidDocumentType.RESIDENCE_CARD;
                    } else {
                        type = null;
                    }
                } else {
                    type = null;
                }
                Bitmap portrait = ((BitmapHelper) store.bitmapDecoder).decodeBytes(store.portraitBytes);
                String name = store.name;
                String nameReading = store.nameReading;
                List<Bitmap> nameImages = ((BitmapHelper) store.bitmapDecoder).decodeAllBytes(store.nameImageBytes);
                String address = store.address;
                String birthDate = store.birthDate;
                List<Bitmap> addressImages = ((BitmapHelper) store.bitmapDecoder).decodeAllBytes(store.addressImageBytes);
                String issueDate = store.issueDate;
                String expiryDate = store.expiryDate;
                Gender gender = store.sex;
                Sex sex;
                if (gender == null) {
                    sex = null;
                } else {
                    int ordinal = gender.ordinal();
                    sex = ordinal != 0 ? ordinal != 1 ? Sex.OTHERS : Sex.FEMALE : Sex.MALE;
                }
                String holderInfo = store.holderInfo;
                String residenceStatus = store.residenceStatus;
                String permissionDetail = store.permissionDetail;
                boolean hasPermission = store.hasPermission;
                AgeStatus cardInfo = store.residenceCardInfo;
                // AgeStatus is mapped by ordinal: 0 gives NORMAL, 1 UNDER_16 and 2 NO_CERTIFICATE.
                // Any other ordinal or a null field gives null.
                LiquidResidenceCardInfoType infoType;
                if (cardInfo != null) {
                    int ordinal = cardInfo.ordinal();
                    if (ordinal == 0) {
                        infoType = LiquidResidenceCardInfoType.NORMAL;
                    } else if (ordinal == 1) {
                        infoType = LiquidResidenceCardInfoType.UNDER_16;
                    } else if (ordinal == 2) {
                        infoType = LiquidResidenceCardInfoType.NO_CERTIFICATE;
                    } else {
                        infoType = null;
                    }
                } else {
                    infoType = null;
                }
                DocumentSubtype cardCategory = store.residenceCardType;
                LiquidResidenceCardType cardType;
                // DocumentSubtype is mapped by ordinal: 0 gives UNDETECTED, 1 RESIDENCE_CARD and 2
                // SPECIAL_PERMANENT_RESIDENT_CERTIFICATE. Any other ordinal or a null field gives
                // null.
                if (cardCategory != null) {
                    int ordinal = cardCategory.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                cardType = null;
                            } else {
                                cardType = LiquidResidenceCardType.SPECIAL_PERMANENT_RESIDENT_CERTIFICATE;
                            }
                        } else {
                            cardType = LiquidResidenceCardType.RESIDENCE_CARD;
                        }
                    } else {
                        cardType = LiquidResidenceCardType.UNDETECTED;
                    }
                } else {
                    cardType = null;
                }
                LiquidChipData chipInfo = new LiquidChipData(type, portrait, name, nameReading, nameImages, address,
                        birthDate, addressImages, issueDate, expiryDate, sex, holderInfo, residenceStatus,
                        permissionDetail, hasPermission, infoType, cardType);
                String referenceId = store.referenceId;
                String referenceDetail = store.referenceDetail;
                callback.onComplete(new LiquidChipVerificationResult(status, errorCode, autoVerificationResult, image,
                        chipInfo, referenceId, referenceDetail));
            }
        }
    }

    /**
     * Hands the caller's key, mrz and rawData to the activity inside ExternalChipData under
     * extraneous_chip_data. The document type is detected from rawData; when detection returns
     * null, the extra is -1. Both the start event and ExternalChipData get false as their last
     * flag.
     */
    public void verifyIdChip(@NonNull VerificationMethod verificationMethod, @NonNull String chipDataKey, @NonNull String mrz, @NonNull RawData rawData, @NonNull Activity activity) {
        ((EkycLogger) target).logInfo("verifyIdChip");
        ChipEventDispatcher.dispatchStartEvent(target, verificationMethod, rawData, false);
        LiquidDocumentType type = ExternalChipData.detectDocumentType(rawData);
        ExternalChipData chipData = new ExternalChipData(chipDataKey, mrz, rawData, false);
        Intent intent = new Intent(activity, ChipVerificationActivity.class);
        intent.putExtra("liquid_document_type", type != null ? type.getValue() : -1);
        intent.putExtra("verification_method", verificationMethod.getValue());
        intent.putExtra("extraneous_chip_data", chipData);
        activity.startActivityForResult(intent, 500);
    }

    /**
     * Identical to the rawData verifyIdChip except that true is passed as the last flag to both
     * dispatchStartEvent and ExternalChipData.
     */
    public void verifyIdChipExcludeBack(@NonNull VerificationMethod verificationMethod, @NonNull String chipDataKey, @NonNull String mrz, @NonNull RawData rawData, @NonNull Activity activity) {
        ((EkycLogger) target).logInfo("verifyIdChipExcludeBack");
        ChipEventDispatcher.dispatchStartEvent(target, verificationMethod, rawData, true);
        LiquidDocumentType type = ExternalChipData.detectDocumentType(rawData);
        ExternalChipData chipData = new ExternalChipData(chipDataKey, mrz, rawData, true);
        Intent intent = new Intent(activity, ChipVerificationActivity.class);
        intent.putExtra("liquid_document_type", type != null ? type.getValue() : -1);
        intent.putExtra("verification_method", verificationMethod.getValue());
        intent.putExtra("extraneous_chip_data", chipData);
        activity.startActivityForResult(intent, 500);
    }

    /**
     * Logs the face start KPI and resets the face store before opening FaceVerificationActivity
     * with request code 400, which handleFaceVerificationResult answers.
     */
    public void verifyFace(@NonNull Activity activity) {
        ((EkycLogger) target).logInfo("verifyFace");
        ((EkycLogger) target).logKpi(
                EventResultFactory.create(
                        EventCode.EVENT_FACE_FUNCTION_INTERFACE_START,
                        null));
        ((DefaultFaceResultStore) controller.faceStore).reset();
        activity.startActivityForResult(new Intent(activity, FaceVerificationActivity.class), 400);
    }

    public void handleFaceVerificationResult(int requestCode, int resultCode, Intent data, @NonNull LiquidFaceVerificationCallback callback) {
        ((EkycLogger) target).logInfo("handleFaceVerificationResult");
        if (requestCode == 400) {
            if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
                ((EkycLogger) controller.logger).logWarning("HandleFaceVerificationResultError", "");
                callback.onComplete(new LiquidFaceVerificationResult(FaceVerificationResultStatus.ERROR, "SE90000",
                        null, null));
            } else {
                // The face store builds the whole result itself through getResult, whereas the
                // other handlers assemble theirs field by field here.
                callback.onComplete(((DefaultFaceResultStore) controller.faceStore).getResult());
            }
        }
    }

    /**
     * Same request-and-handler shape as startVerify, but built from FlatMapObservable and
     * RetrySubscriber and run on controller.ocrExecutor. Results reach the caller only through
     * OcrResultCallbackAdapter, and this method returns before they arrive.
     */
    public void getOcrResults(@NonNull LiquidGetOcrResultsCallback callback) {
        OcrService ocrService = (OcrService) controller.ocrService;
        OcrRequest request = new OcrRequest(ocrService);
        Responder source = new Responder<>(request);
        OcrResponseHandler handler = new OcrResponseHandler(ocrService);
        Observable task = new FlatMapObservable<>(source, handler).observeOn(controller.ocrExecutor);
        HandlerScheduler scheduler = new HandlerScheduler();
        int mode = task.retryCount;
        ErrorCallback2 state = task.errorCallback;
        OcrResultCallbackAdapter ocrCallback = new OcrResultCallbackAdapter(controller, callback);
        task.subscribe(new RetryObservable.RetrySubscriber(task, ocrCallback, scheduler, mode, state));
    }

    public void showTermsOfUse(@NonNull TermsOfUseSettings settings, @NonNull Activity activity) {
        ((EkycLogger) target).logInfo("showTermsOfUse");
        // The settings travel as an Intent extra, which putExtra accepts only for Parcelable or
        // Serializable values. Request code 900 pairs this call with handleShowTermsOfUseResult.
        Intent intent = new Intent(activity, TermsOfUseActivity.class);
        intent.putExtra("terms_of_use_settings", settings);
        activity.startActivityForResult(intent, 900);
    }

    public void handleShowTermsOfUseResult(int requestCode, int resultCode, Intent data, @NonNull LiquidProcessingResultCallback callback) {
        ((EkycLogger) target).logInfo("handleShowTermsOfUseResult");
        if (requestCode == 900) {
            if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
                ((EkycLogger) controller.logger).logWarning("HandleTermsOfUseShowingResultError", "");
                callback.onComplete(new LiquidProcessingResult(LiquidProcessingResultStatus.ERROR, "SE90000"));
            } else {
                // Status, text, detail and message come from the terms-of-use store. On an
                // unexpected result code, only ERROR and SE90000 are sent.
                ProcessingResult result = (ProcessingResult) controller.termsOfUseStore;
                callback.onComplete(new LiquidProcessingResult(result.status, result.text, result.detail,
                        result.message));
            }
        }
    }

    /**
     * Maps by constant name, so neither enum's declaration order matters here; any unlisted
     * LiquidDocumentType gives null. A null argument throws NullPointerException in the switch.
     */
    private DocumentType getDocumentType(LiquidDocumentType type) {
        switch (type) {
            case MY_NUMBER_CARD: {
                return DocumentType.MY_NUMBER_CARD;
            }
            case RESIDENCE_CARD: {
                return DocumentType.RESIDENCE_CARD;
            }
            case DRIVER_LICENSE: {
                return DocumentType.DRIVER_LICENSE;
            }
            case DRIVING_HISTORY_CARD: {
                return DocumentType.DRIVING_HISTORY_CARD;
            }
            case PASSPORT: {
                return DocumentType.PASSPORT;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Maps each of the six listed methods by name and returns null for any other. verifyIdDocument
     * treats null as "no KPI event".
     */
    private StatusCode getReadPhase(VerificationMethod method) {
        switch (method) {
            case COMPLY_HE: {
                return StatusCode.COMPLY_HE;
            }
            case COMPLY_CHI: {
                return StatusCode.COMPLY_CHI;
            }
            case COMPLY_TO: {
                return StatusCode.COMPLY_TO;
            }
            case READ: {
                return StatusCode.READ;
            }
            case COMPLY_HO: {
                return StatusCode.COMPLY_HO;
            }
            case READ_FACE: {
                return StatusCode.READ_FACE;
            }
            default: {
                return null;
            }
        }
    }
}
