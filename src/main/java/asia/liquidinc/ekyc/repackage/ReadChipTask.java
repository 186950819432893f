/*
 * Resets the error dispatcher's source, retry policy and logged timestamps, and marks the
 * verification flow's view ready. It then schedules a ConfirmRequestTask on the dispatcher's timer
 * with the current upload request, document type and status code.
 */
package asia.liquidinc.ekyc.repackage;

public class ReadChipTask implements Task {
    public final DocumentCapturePresenter presenter;

    public ReadChipTask(DocumentCapturePresenter documentCapturePresenter) {
        this.presenter = documentCapturePresenter;
    }

    @Override
    public void run() {
        ErrorDispatcher tmp = (ErrorDispatcher) this.presenter.components.errorDispatcher;
        // The resets run before the values below are read, so the confirm task gets the state as
        // it stands after reset.
        tmp.source.resetAll();
        tmp.retryPolicy.resetState();
        tmp.logger.timestamps.clear();

        VerificationFlow verificationFlow = tmp.source.state;
        verificationFlow.isViewReady = true;
        DocumentType formState = verificationFlow.formState;
        StatusCode phase = verificationFlow.logger;
        UploadRequest params = tmp.resolver.result;

        tmp.timer.execute(new ConfirmRequestTask(tmp, params, formState, phase));
    }
}
