package asia.liquidinc.ekyc.repackage;

/**
 * Asks for the face verification result again, for a reply that has neither a completed process
 * nor a failure reason yet.
 */
public class VerificationRetryTask implements Task {
    public final RequestQueueRunner runner;
    public final ImageSet request;

    public VerificationRetryTask(RequestQueueRunner runner, ImageSet request) {
        this.runner = runner;
        this.request = request;
    }

    @Override
    public void run() {
        runner.finish(request);
    }
}
