/*
 * Task that runs the verification service's initialise call for a document type and status code. A
 * 201 reply marks capture as done on the camera holder's state; any other status reports a network
 * init error, and a thrown exception reports its mapped error with the cause. Both failure paths
 * then also call the reporter's init-error hook.
 */
package asia.liquidinc.ekyc.repackage;

public class SubmitTask2 implements Task {

    public final ErrorReporter2 owner;
    public final UploadRequest request;
    public final DocumentType session;
    public final StatusCode mode;

    public SubmitTask2(ErrorReporter2 owner,
                UploadRequest dto,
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
            // resultStore must be a VerificationService, otherwise the ClassCastException is
            // handled by the catch below.
            VerificationService service = (VerificationService) owner.resultStore;
            if (service.initialize(request, session, mode).statusCode == 201) {
                owner.cameraHolder.state.captureDone = true;
            } else {
                CameraError error = CameraError.NETWORK_ERROR_INIT;

                owner.cameraHolder.report(error);
                ErrorReporter2.reportInitError(owner, session, mode);
            }
        } catch (Exception e) {
            owner.cameraHolder.report(
                    ExceptionToErrorMapper.mapException(e),
                    e
            );

            ErrorReporter2.reportInitError(owner, session, mode);
        }
    }
}
