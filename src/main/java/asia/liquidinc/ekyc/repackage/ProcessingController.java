package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;

/**
 * Holds the collaborators of a processing run and turns failures into results for the host app.
 */
public class ProcessingController {
    public CaptureEventListener flow;
    public Listener2 camera;
    public Marker17 timer;
    public PayloadHolder resultSink;
    public ChipDataStore analyzer;
    public ConfigMarker view;
    public ResultHolder2 uploader;
    public final ProcessingConfig config;
    public final Marker9 logger;
    public final ScanController presenter;
    public final ProcessingScheduler scheduler;
    public final ExecutorService primaryExecutor;
    public final ExecutorService secondaryExecutor;
    public final ExecutorService fallbackExecutor;
    public final EventSink eventSink;

    /**
     * networkExecutor is stored as fallbackExecutor and processingState as presenter.
     */
    public ProcessingController(CaptureEventListener documentEventListener, Listener2 cameraOpener, Marker17 progressTimeoutScheduler, PayloadHolder resultSink, ChipDataStore chipAggregator, ConfigMarker uiController, ResultHolder2 photoUploader, ProcessingConfig configurationValidator, Marker9 processingErrorHandler, ScanController processingState, ProcessingScheduler processingTimeoutScheduler, ExecutorService primaryExecutor, ExecutorService secondaryExecutor, ExecutorService networkExecutor, EventSink processingEventSink) {
        this.flow = documentEventListener;
        this.camera = cameraOpener;
        this.timer = progressTimeoutScheduler;
        this.resultSink = resultSink;
        this.analyzer = chipAggregator;
        this.view = uiController;
        this.uploader = photoUploader;
        this.config = configurationValidator;
        this.logger = processingErrorHandler;
        this.scheduler = processingTimeoutScheduler;
        this.presenter = processingState;
        this.primaryExecutor = primaryExecutor;
        this.secondaryExecutor = secondaryExecutor;
        this.fallbackExecutor = networkExecutor;
        this.eventSink = processingEventSink;
    }

    // Maps a failure to the status and code reported to the host app
    public static LiquidProcessingResult toProcessingResult(ProcessingController controller, Throwable error) {
        String errorCode = null;
        LiquidProcessingResultStatus status;
        String code;
        String errorMessage;
        // The first matching instanceof wins, so reordering the branches can change the code for a
        // subtype.
        if (error instanceof WrappedException4) {
            status = LiquidProcessingResultStatus.ERROR;
            code = "SE94002";
            errorMessage = null;
        } else if (error instanceof WrappedException5) {
            status = LiquidProcessingResultStatus.ERROR;
            code = "SE90002";
            errorMessage = null;
        } else if (error instanceof ApiException) {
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
                status = LiquidProcessingResultStatus.TERMS_DO_NOT_AGREE;
                code = "SE60001";
            } else if (error instanceof ServiceException) {
                status = LiquidProcessingResultStatus.COMMUNICATION_FAILURE;
                code = "SE05001";
            } else {
                status = LiquidProcessingResultStatus.ERROR;
                code = "SE90000";
            }
            errorMessage = null;
        }
        return new LiquidProcessingResult(status, code, errorCode, errorMessage);
    }

    public void cancel() {
        this.presenter.reset();
    }
}
