/*
 * Task that calls initialize on the owner's VerificationService and records the outcome on the
 * owner's source: status 201 sets isFirstCheckDone, while any other status or any exception
 * reports an error and logs it through logInitError.
 */
package asia.liquidinc.ekyc.repackage;

public class ConfirmRequestTask implements Task {
    public final ErrorDispatcher owner;

    public final UploadRequest params;

    public final DocumentType productType;

    public final StatusCode statusCode;

    public ConfirmRequestTask(ErrorDispatcher owner, UploadRequest params, DocumentType productType, StatusCode statusCode) {
        this.owner = owner;
        this.params = params;
        this.productType = productType;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        try {
            // 201 (Created) means the request was accepted
            if (((VerificationService) this.owner.mapper).initialize(this.params, this.productType, this.statusCode).statusCode == 201) {
                this.owner.source.state.isFirstCheckDone = true;
            } else {
                // Every non-201 status is reported the same way, as NETWORK_ERROR_INIT through
                // handleSuccess.
                this.owner.source.handleSuccess(CameraError.NETWORK_ERROR_INIT);
                ErrorDispatcher.logInitError(this.owner, this.productType, this.statusCode);
            }
        } catch (Exception e) {
            // Any exception, including a failed cast of mapper, is turned into an error type by
            // ExceptionToErrorMapper.
            this.owner.source.handleError(ExceptionToErrorMapper.mapException(e), e);
            ErrorDispatcher.logInitError(this.owner, this.productType, this.statusCode);
        }
    }
}
