package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.face.FaceVerificationResultStatus;

/**
 * Writes the face result for a capture that ends on an error: the result store gets the status
 * that matches the presenter's recorded error and the generic error code, and the face
 * interface-error KPI is logged with that code. The controller runs it as its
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
        RequestState2 card = presenter.state.card;
        FaceVerificationResultStatus status = FaceVerificationResultStatus.ERROR;
        if (card != null) {
            switch (card.error) {
                case MAINTENANCE:
                case MAINTENANCE_INVALID_BODY:
                    status = FaceVerificationResultStatus.MAINTENANCE;
                    break;
                case SCREEN_TIMEOUT:
                    status = FaceVerificationResultStatus.SCREEN_TIMEOUT;
                    break;
                case TOKEN_EXPIRED:
                    status = FaceVerificationResultStatus.SESSION_TIMEOUT;
                    break;
                default:
                    break;
            }
        }
        String errorCode = "SE90000";
        eventTracker.logKpi(EventResultFactory.create(EventCode.EVENT_FACE_FUNCTION_INTERFACE_ERROR, errorCode));
        FaceResultHolder result = (FaceResultHolder) resultHolder;
        result.reset();
        result.status = status;
        result.errorCode = errorCode;
    }
}
