/*
 * Turns the error recorded on the presenter's request state into a face result. A switch picks the
 * status and code, the KPI event is logged, and then the result store is reset and given both
 * values. Without a recorded request, or for an error kind the switch does not list, the result is
 * ERROR with the fallback code.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.face.FaceVerificationResultStatus;

/**
 * Writes the face result for a capture that ends on an error: the result store gets the status
 * and the error code that match the presenter's recorded error, and the face interface-error KPI
 * is logged with that code. The controller runs it as its
 * {@link FaceErrorHandler}.
 */
public class StopTimerUseCase implements FaceErrorHandler {
    public final Listener2 resultHolder;
    public final FaceCapturePresenter presenter;
    public final EventSink eventTracker;

    public StopTimerUseCase(Listener2 resultHolder, FaceCapturePresenter presenter, EventSink eventTracker) {
        this.resultHolder = resultHolder;
        this.presenter = presenter;
        this.eventTracker = eventTracker;
    }

    @Override
    public void handleFaceError() {
        // May be null, when no request state has been recorded; the default status and code then
        // stand.
        RequestState2 card = presenter.state.card;
        // The status stays ERROR except for maintenance, screen timeout and token expiry. For
        // example, MAINTENANCE_INVALID_BODY gives MAINTENANCE with SE94007, while NO_API_INFO
        // gives ERROR with SE90001.
        FaceVerificationResultStatus status = FaceVerificationResultStatus.ERROR;
        // The codes are the ones the document and chip screens give the same errors.
        String errorCode = "SE90000";
        if (card != null) {
            switch (card.error) {
                case SERVICE_UNAVAILABLE:
                    errorCode = "SE10001";
                    break;
                case MAINTENANCE:
                    status = FaceVerificationResultStatus.MAINTENANCE;
                    errorCode = "SE10002";
                    break;
                case MAINTENANCE_INVALID_BODY:
                    status = FaceVerificationResultStatus.MAINTENANCE;
                    errorCode = "SE94007";
                    break;
                case CAMERA_PERMISSION_ALREADY_REFUSED:
                    errorCode = "SE10012";
                    break;
                case CAMERA_PERMISSION_REFUSED_NOW:
                    errorCode = "SE10011";
                    break;
                case SCREEN_TIMEOUT:
                    status = FaceVerificationResultStatus.SCREEN_TIMEOUT;
                    errorCode = "SE10021";
                    break;
                case TOKEN_EXPIRED:
                    status = FaceVerificationResultStatus.SESSION_TIMEOUT;
                    errorCode = "SE10022";
                    break;
                case NO_API_INFO:
                    errorCode = "SE90001";
                    break;
                case SERVER_INVALID_REQUEST:
                    errorCode = "SE94002";
                    break;
                case INVALID_APPLICATION_STATUS:
                    errorCode = "SE94003";
                    break;
                case REQUEST_COMPLETED_VERIFICATION:
                    errorCode = "SE94004";
                    break;
                case UNSUPPORTED_DEVICE:
                    errorCode = "SE99999";
                    break;
                case UNEXPECTED:
                    errorCode = "SE90003";
                    break;
                // Kinds not listed keep ERROR with SE90000.
                default:
                    break;
            }
        }
        // The KPI carries the same code that the result store gets below.
        eventTracker.logKpi(EventResultFactory.create(EventCode.EVENT_FACE_FUNCTION_INTERFACE_ERROR, errorCode));
        // resultHolder must be a FaceResultHolder, or this cast throws ClassCastException.
        FaceResultHolder result = (FaceResultHolder) resultHolder;
        // Reset comes before the two assignments, so the new status and code are what the store
        // holds afterwards.
        result.reset();
        result.status = status;
        result.errorCode = errorCode;
    }
}
