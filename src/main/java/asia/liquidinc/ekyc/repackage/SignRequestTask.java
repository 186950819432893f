package asia.liquidinc.ekyc.repackage;

/**
 * Hands the sign request built from the card read to the session (ChipDataObserver) on the
 * presenter's executor, then runs the next pass of the presenter.
 */
public class SignRequestTask implements Task {
    public final ChipPresenter presenter;
    public final SignRequest request;

    public SignRequestTask(ChipPresenter presenter, SignRequest request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void run() {
        presenter.model.imageProcessor.onRequest(request);
        presenter.processState();
    }
}
