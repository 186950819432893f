/*
 * Starts sending chip data. It shows a progress dialog on the MyNumberCardFragment, then takes one
 * of two paths. With no stored upload request, it reports the missing request and refreshes the
 * screen. Otherwise it wraps the request in a delayed, retrying task whose retry callback is given
 * an NfcCheckCallback.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipStartTask implements Task {
    public final ChipPresenter owner;

    public ChipStartTask(ChipPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment fragment =
                (asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment) this.owner.view;
        FragmentUiUtils.runOnUiIfAttached(fragment, new ProgressDialogLauncher(fragment));

        ProcessorBinding model = (ProcessorBinding) this.owner.model.configStore;
        ResultCallbackHandler sourceBinding = model.sourceBinding;
        DocumentType documentType = sourceBinding.state.documentType;
        UploadRequest uploadRequest = model.resultHolder.result;

        // With no upload request nothing is sent: NO_API_INFO is shown, and the chip presenter
        // redraws from the current stored state.
        if (uploadRequest == null) {
            sourceBinding.showError(ErrorCode.NO_API_INFO);
            ChipPresenter presenter = (ChipPresenter) model.stateHolder.chipReader;
            ((asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment) presenter.view).refreshScreen();
            presenter.updateScreen(presenter.model.stateReader.stateStore.state);
        } else {
            IdentityVerificationClient verificationClient = (IdentityVerificationClient) model.taskRunner;
            UploadTask2 request = new UploadTask2(verificationClient, uploadRequest, documentType);
            CallbackTask2 task = new AsyncCallback(request);

            // The delayed task takes its attempt count, delay and error callback from the async
            // task and is built with the main scheduler.
            DelayedTask delayTask = new DelayedTask(
                    task,
                    model.mainScheduler,
                    task.attempts,
                    task.delay,
                    task.owner
            );
            int attempts = delayTask.attempts;
            ErrorCallback errorCallback = delayTask.owner;
            NfcCheckCallback nfcCheckCallback = new NfcCheckCallback(model);
            // The retry callback gets the worker scheduler, the same attempt count and error
            // callback, and the NfcCheckCallback built from the model.
            delayTask.execute(
                    new RetryingRequest.RetryCallback(delayTask, nfcCheckCallback, model.workerScheduler, attempts, errorCallback));
        }
    }
}
