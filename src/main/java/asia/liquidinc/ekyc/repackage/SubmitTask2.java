package asia.liquidinc.ekyc.repackage;

public class SubmitTask2 implements Task {

    public final ErrorReporter2 owner;
    public final RequestParams request;
    public final DocumentType session;
    public final StatusCode mode;

    public SubmitTask2(ErrorReporter2 owner,
                RequestParams dto,
                DocumentType session,
                StatusCode mode) {
        this.owner = owner;
        this.request = dto;
        this.session = session;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            VerificationService service = (VerificationService) owner.resultStore;
            // Only 201 marks the camera session ready. Any other code reports NETWORK_ERROR_INIT
            // and an init error for the same session and mode.
            if (service.requestResult(request, session, mode).code == 201) {
                owner.cameraHolder.session.ready = true;
            } else {
                CameraError error = CameraError.NETWORK_ERROR_INIT;

                owner.cameraHolder.reportError(error);
                ErrorReporter2.reportInitError(owner, session, mode);
            }
        } catch (Exception e) {
            owner.cameraHolder.reportError(
                    ExceptionToErrorMapper.mapException(e),
                    e
            );

            ErrorReporter2.reportInitError(owner, session, mode);
        }
    }
}
