package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

/**
 * One poll of the JPKI verification status. An answer is stored in the repository and marks the
 * verification complete; a failure is retried up to VerifyPoller.MAX_POLL_COUNT attempts and then
 * recorded as the state's error. Either way the presenter is pumped on its own executor.
 */
public class VerifyPollTask implements Task {
    public final VerifyPoller poller;

    public VerifyPollTask(VerifyPoller poller) {
        this.poller = poller;
    }

    @Override
    public void run() {
        // The request runs on the network scheduler and its answer comes back on the presenter's.
        new Responder<>(new ResponseHandler2(poller.client)).observeOn(poller.scheduler).observeOn(poller.callbackScheduler)
                .subscribe(new Callback2<StatusWrapper>() {
            @Override
            public void onSuccess(StatusWrapper result) {
                poller.jpkiRepository.jpkiInfo = result.status;
                poller.stateHolder.state.verifyCompleted = true;
                presenter().processState();
            }

            @Override
            public void onFailure(@NonNull Throwable exception) {
                VerificationState state = poller.stateHolder.state;
                state.pollCount++;
                if (state.pollCount < VerifyPoller.MAX_POLL_COUNT) {
                    poller.scheduler.schedule(new VerifyPollTask(poller), VerifyPoller.POLL_INTERVAL_MS);
                    return;
                }
                Exception cause = exception instanceof Exception ? (Exception) exception : new Exception(exception);
                poller.stateHolder.showError(ErrorMapper.mapError(cause), cause);
                ChipPresenter presenter = presenter();
                presenter.updateScreen(state);
            }
        });
    }

    private ChipPresenter presenter() {
        return (ChipPresenter) poller.presenterHolder.chipReader;
    }
}
