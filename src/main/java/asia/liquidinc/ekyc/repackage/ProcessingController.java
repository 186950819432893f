/*
 * Holds the stores, services, worker executors and logger that processing uses, all set through
 * one constructor. It also turns a processing failure into the LiquidProcessingResult status and
 * code given to the host app. The result of toProcessingResult depends only on the class of the
 * error and on the detail fields of ApiException. cancel does nothing but reset the presenter.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;

public class ProcessingController {
    /**
     * The seven store and holder fields are not final and can be reassigned after construction;
     * the services, executors, presenter and logger are final.
     */
    public CaptureEventListener documentStore;
    public Listener2 faceStore;
    public ChipDataStore chipVerificationStore;
    public ConfigMarker chipIdentificationStore;
    public Marker17 termsOfUseStore;
    public ResultHolder2 credentialHolder;
    public PayloadHolder payloadHolder;
    public final ProcessingConfig confirmService;
    public final Marker9 applicationService;
    public final ScanController presenter;
    public final ConfigProvider ocrService;
    public final ExecutorService applicationExecutor;
    public final ExecutorService confirmExecutor;
    public final ExecutorService ocrExecutor;
    public final ResultTarget logger;

    /**
     * The arguments come in LiquidSdk.initialize's order: the five stores, the credential and
     * payload holders, the confirm, application and OCR services with the app-UUID store between
     * them, the three worker threads, and the logger (the last argument, kept as logger).
     */
    public ProcessingController(CaptureEventListener documentStore, Listener2 faceStore, ChipDataStore chipVerificationStore, ConfigMarker chipIdentificationStore, Marker17 termsOfUseStore, ResultHolder2 credentialHolder, PayloadHolder payloadHolder, ProcessingConfig confirmService, Marker9 applicationService, ScanController processingState, ConfigProvider ocrService, ExecutorService applicationExecutor, ExecutorService confirmExecutor, ExecutorService ocrExecutor, ResultTarget processingErrorHandler) {
        this.documentStore = documentStore;
        this.faceStore = faceStore;
        this.chipVerificationStore = chipVerificationStore;
        this.chipIdentificationStore = chipIdentificationStore;
        this.termsOfUseStore = termsOfUseStore;
        this.credentialHolder = credentialHolder;
        this.payloadHolder = payloadHolder;
        this.confirmService = confirmService;
        this.applicationService = applicationService;
        this.ocrService = ocrService;
        // The processingState argument is kept as presenter, which is the object that cancel
        // resets.
        this.presenter = processingState;
        this.applicationExecutor = applicationExecutor;
        this.confirmExecutor = confirmExecutor;
        this.ocrExecutor = ocrExecutor;
        this.logger = processingErrorHandler;
    }

    // Maps a failure to the status and code reported to the host app
    public static LiquidProcessingResult toProcessingResult(ProcessingController controller, Throwable error) {
        // errorCode is filled in only for ApiException, and it is the only case with a non-null
        // errorMessage; every other branch leaves both null.
        String errorCode = null;
        LiquidProcessingResultStatus status;
        String code;
        String errorMessage;
        // The instanceof checks run in order and the first match wins, so an error that is an
        // instance of two listed types takes the earlier mapping. Reordering the branches can
        // change the reported code.
        if (error instanceof WrappedException4) {
            status = LiquidProcessingResultStatus.ERROR;
            code = "SE94002";
            errorMessage = null;
        } else if (error instanceof WrappedException5) {
            status = LiquidProcessingResultStatus.ERROR;
            code = "SE90002";
            errorMessage = null;
        } else if (error instanceof ApiException) {
            // ApiException is the only MAINTENANCE case; it gets the fixed code SE10002 plus its
            // own errorCode and errorMessage.
            status = LiquidProcessingResultStatus.MAINTENANCE;
            ApiException maintenance = (ApiException) error;
            errorCode = maintenance.errorCode;
            errorMessage = maintenance.errorMessage;
            code = "SE10002";
        } else {
            if (error instanceof ApiException2) {
                status = LiquidProcessingResultStatus.ERROR;
                code = "SE90001";
            } else if (error instanceof WrappedCheckedException) {
                status = LiquidProcessingResultStatus.ERROR;
                code = "SE94003";
            } else if (error instanceof WrappedException8) {
                status = LiquidProcessingResultStatus.ERROR;
                code = "SE94007";
            } else if (error instanceof WrappedException9) {
                // Only WrappedException9 gives TERMS_DO_NOT_AGREE and only ServiceException gives
                // COMMUNICATION_FAILURE; the other listed types all report ERROR, each with its
                // own code.
                status = LiquidProcessingResultStatus.TERMS_DO_NOT_AGREE;
                code = "SE60001";
            } else if (error instanceof ServiceException) {
                status = LiquidProcessingResultStatus.COMMUNICATION_FAILURE;
                code = "SE05001";
            } else {
                // Any other throwable falls back to ERROR with SE90000. A null error also lands
                // here, because instanceof is false for null.
                status = LiquidProcessingResultStatus.ERROR;
                code = "SE90000";
            }
            errorMessage = null;
        }
        return new LiquidProcessingResult(status, code, errorCode, errorMessage);
    }

    /**
     * Cancelling resets only the presenter; the stores, holders and executors stay as they are.
     */
    public void cancel() {
        this.presenter.reset();
    }
}
