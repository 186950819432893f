/*
 * Turns the error recorded on the current chip request into a result status and error code, logs a
 * matching event for the scanned document type, and writes the outcome into the shared result
 * state. handle reads controller.state and maps the CameraError held by its cardType. It then
 * resets the DocumentResultState behind eventListener and fills in the status and code, plus the
 * request's document id and token when a request exists.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;

public class DocumentResultHandler implements ResultStep {

    /**
     * Must be a DocumentResultState at runtime, because handle casts it and would otherwise fail
     * with ClassCastException.
     */
    public CaptureEventListener eventListener;
    /**
     * Must implement EventSink, since handle casts it to log events.
     */
    public ChipSession session;
    public SessionController controller;

    public DocumentResultHandler(final CaptureEventListener sink, SessionController controller1, ChipSession session1) {
        eventListener = sink;
        controller = controller1;
        session = session1;
    }

    @Override
    public void handle() {
        VerificationFlowState flowState = controller.state;
        ChipRequestState cardState = flowState.cardType;
        // With no chip request the error falls back to UNEXPECTED, which still goes through the
        // switch below.
        CameraError error1 = CameraError.UNEXPECTED;
        DocumentVerificationResultStatus status;
        String code;

        if (cardState != null) {
            error1 = cardState.listener;
        }


        // Cases go by ordinal, so reordering the CameraError constants changes the mapping.
        // Ordinals with no case, such as 0 to 2 or 9, end in ERROR with SE90000. For example,
        // ordinal 7 gives SCREEN_TIMEOUT with SE10021.
        switch (error1.ordinal()) {
            case 3:
                status = DocumentVerificationResultStatus.MAINTENANCE;
                code = "SE10001";
                break;
            case 4:
                status = DocumentVerificationResultStatus.MAINTENANCE;
                code = "SE10002";
                break;
            case 5:
                status = DocumentVerificationResultStatus.PERMISSION_NOT_ALLOWED;
                code = "SE10012";
                break;
            case 6:
                status = DocumentVerificationResultStatus.PERMISSION_NOT_ALLOWED;
                code = "SE10011";
                break;
            case 7:
                status = DocumentVerificationResultStatus.SCREEN_TIMEOUT;
                code = "SE10021";
                break;
            case 8:
                status = DocumentVerificationResultStatus.SESSION_TIMEOUT;
                code = "SE10022";
                break;
            case 10:
                status = DocumentVerificationResultStatus.ERROR;
                code = "SE90001";
                break;
            case 11:
                status = DocumentVerificationResultStatus.ERROR;
                code = "SE94002";
                break;
            case 12:
                status = DocumentVerificationResultStatus.ERROR;
                code = "SE94003";
                break;
            case 13:
                status = DocumentVerificationResultStatus.ERROR;
                code = "SE94004";
                break;
            case 14:
                status = DocumentVerificationResultStatus.UNSUPPORTED_DEVICE;
                code = "SE99999";
                break;
            case 15:
                status = DocumentVerificationResultStatus.ERROR;
                code = "SE94007";
                break;
            case 16:
                status = DocumentVerificationResultStatus.ERROR;
                code = "SE90003";
                break;
            default:
                status = DocumentVerificationResultStatus.ERROR;
                code = "SE90000";
                break;
        }

        DocumentType documentType = flowState.frontImage;
        StatusCode type = flowState.diagonalImage;
        if (documentType != null) {
            EventCode eventCode = null;
            // Only ordinals 0 to 3 look up an event; other document types, or a lookup that finds
            // nothing, log no event.
            switch (documentType.ordinal()) {
                case 0:
                case 1:
                case 2:
                case 3:
                    eventCode = EventCode.findEvent(StepCode.FUNCTION_INTERFACE_ERROR,
                            documentType, type);
                    break;
            }
            if (eventCode != null) {
                ChipSession session = this.session;
                ResultPair3 res;
                res = EventResultFactory.create(eventCode, code);
                ((EventSink) session).logEvent(res);
            }
        }

        ((DocumentResultState) eventListener).reset();
        // Fields are set only after the reset just above, so earlier values are cleared while
        // these survive. Name and number are copied only when a chip request exists; otherwise
        // they stay as reset left them.
        DocumentResultState recorder = (DocumentResultState) eventListener;
        recorder.status = status;
        recorder.message = code;
        if (cardState != null) {
            recorder.name = cardState.documentId;
            recorder.number = cardState.token;
        }
    }

}
