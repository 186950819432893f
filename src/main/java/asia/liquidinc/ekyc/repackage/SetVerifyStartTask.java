package asia.liquidinc.ekyc.repackage;

/**
 * Task that, when run, sets the verification flow reached through the observer's presenter and
 * reporter to VERIFY_START.
 */
public class SetVerifyStartTask implements Task {
    public final CompareResultObserver owner;

    public SetVerifyStartTask(CompareResultObserver compareResultObserver) {
        this.owner = compareResultObserver;
    }

    @Override
    public void run() {
        this.owner.presenter.reporter.state.verificationFlow = VerificationStep2.VERIFY_START;
    }
}
