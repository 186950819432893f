/*
 * Starts an initialization call for the current document flow on a background watcher, using the
 * upload parameters held in the result holder. Without parameters it reports NO_API_INFO at once.
 * Otherwise a status 201 reply marks the flow's first check done. Any other status, or an
 * exception, is reported to the flow and, for one document type, logged as a KPI event.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipReadStep implements Marker7 {

    public DocumentFlow flow;

    public ResultHolder2 resultHolder;

    public ViewMarker service;

    public TimeoutWatcher watcher;

    public ChipSession chipSession;

    public ChipReadStep(DocumentFlow flow, ResultHolder2 resultHolder, ViewMarker service, TimeoutWatcher watcher, ChipSession chipSession) {
        this.flow = flow;
        this.resultHolder = resultHolder;
        this.service = service;
        this.watcher = watcher;
        this.chipSession = chipSession;
    }

    public void run() {
        // Document type and status code are read before the task is submitted, so the background
        // call uses the values current when run was called.
        final DocumentType productType = this.flow.state.formState;
        final StatusCode statusCode = this.flow.state.logger;
        final UploadRequest params = this.resultHolder.result;
        if (params == null) {
            this.flow.handleSuccess(CameraError.NO_API_INFO);
        } else {
            this.watcher.submit(new Task() {
                @Override
                public void run() {
                    try {
                        // Only status 201 counts as success; the cast requires service to be a
                        // VerificationService.
                        if (((VerificationService) ChipReadStep.this.service).initialize(params, productType, statusCode).statusCode == 201) {
                            ChipReadStep.this.flow.state.isFirstCheckDone = true;
                        } else {
                            ChipReadStep.this.flow.handleSuccess(CameraError.NETWORK_ERROR_INIT);
                            ChipReadStep.reportInitError(ChipReadStep.this, productType, statusCode);
                        }
                    } catch (Exception e) {
                        ChipReadStep.this.flow.handleError(ExceptionToErrorMapper.mapException(e), e);
                        ChipReadStep.reportInitError(ChipReadStep.this, productType, statusCode);
                    }
                }
            });
        }
    }

    public static void reportInitError(ChipReadStep step, DocumentType productType, StatusCode statusCode) {
        if (productType != null) {
            EventCode event = null;
            // Only the document type with ordinal 4 looks up an event; any other type, or a null
            // lookup result, logs nothing.
            if (productType.ordinal() == 4) {
                event = EventCode.findEvent(StepCode.FUNCTION_INTERFACE_INIT_ERROR, productType, statusCode);
            }
            if (event != null) {
                ((EventSink) step.chipSession).logKpi(EventResultFactory.create(event, null));
            }
        }
    }
}
