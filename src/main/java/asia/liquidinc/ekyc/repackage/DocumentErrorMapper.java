/*
 * Turns the failure cause stored in the document flow into a verification status and a message
 * code, may log an interface-error event, and writes the outcome into the result view. apply reads
 * the flow state and maps the cause's ordinal to a status and code. It then resets the view before
 * filling it, so no values from an earlier run remain.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;

public class DocumentErrorMapper implements MarkerE {
    public ResultTarget router;
    public CaptureEventListener view;
    public DocumentFlow model;

    public DocumentErrorMapper(CaptureEventListener view, DocumentFlow model, ResultTarget router) {
        this.view = view;
        this.model = model;
        this.router = router;
    }

    public void apply() {
        DocumentVerificationResultStatus status;
        String message;
        CameraError cause;
        VerificationFlow state = this.model.state;
        ChipRequestState document = state.cardScanner;
        // With no card scanner, the cause is taken as UNEXPECTED and no document details are
        // copied at the end.
        if (document == null) {
            cause = CameraError.UNEXPECTED;
        } else {
            cause = document.listener;
        }
        // Cases go by the cause's ordinal, so reordering the CameraError constants changes this
        // mapping. Any ordinal not listed here ends in ERROR with SE90000.
        switch (cause.ordinal()) {
            case 3:
                status = DocumentVerificationResultStatus.MAINTENANCE;
                message = "SE10001";
                break;
            case 4:
                status = DocumentVerificationResultStatus.MAINTENANCE;
                message = "SE10002";
                break;
            case 5:
                status = DocumentVerificationResultStatus.PERMISSION_NOT_ALLOWED;
                message = "SE10012";
                break;
            case 6:
                status = DocumentVerificationResultStatus.PERMISSION_NOT_ALLOWED;
                message = "SE10011";
                break;
            case 7:
                status = DocumentVerificationResultStatus.SCREEN_TIMEOUT;
                message = "SE10021";
                break;
            case 8:
                status = DocumentVerificationResultStatus.SESSION_TIMEOUT;
                message = "SE10022";
                break;
            case 10:
                status = DocumentVerificationResultStatus.ERROR;
                message = "SE90001";
                break;
            case 11:
                status = DocumentVerificationResultStatus.ERROR;
                message = "SE94002";
                break;
            case 12:
                status = DocumentVerificationResultStatus.ERROR;
                message = "SE94003";
                break;
            case 13:
                status = DocumentVerificationResultStatus.ERROR;
                message = "SE94004";
                break;
            case 14:
                status = DocumentVerificationResultStatus.UNSUPPORTED_DEVICE;
                message = "SE99999";
                break;
            case 15:
                status = DocumentVerificationResultStatus.ERROR;
                message = "SE94007";
                break;
            case 16:
                status = DocumentVerificationResultStatus.ERROR;
                message = "SE90003";
                break;
            default:
                status = DocumentVerificationResultStatus.ERROR;
                message = "SE90000";
                break;
        }
        DocumentType docType = state.formState;
        StatusCode phase = state.logger;
        // The event lookup needs a document type; without one, nothing is logged.
        if (docType != null) {
            EventCode finalEvent = null;
            // only one document type reports this event
            if (docType.ordinal() == 4) {
                finalEvent = EventCode.findEvent(StepCode.FUNCTION_INTERFACE_ERROR, docType, phase);
            }
            // findEvent can return no event, and then nothing is logged for this failure.
            if (finalEvent != null) {
                ((EventSink) this.router).logKpi(EventResultFactory.create(finalEvent, message));
            }
        }
        ((DocumentResultState) this.view).reset();
        // Fields are written only after the reset above. view must be a DocumentResultState, or
        // these casts throw ClassCastException.
        DocumentResultState result = (DocumentResultState) this.view;
        result.status = status;
        result.message = message;
        // Name and number come from the scanner's documentId and token. Without a scanner, they
        // keep whatever reset left in them.
        if (document != null) {
            result.name = document.documentId;
            result.number = document.token;
        }
    }
}
