package asia.liquidinc.ekyc.repackage;

/**
 * Verification step of a chip identification: polls the server for the JPKI verification status
 * (J4) on the network scheduler and keeps the answer in the JPKI repository.
 */
public class VerifyPoller implements Marker42 {
    /** Attempts per verification, one every POLL_INTERVAL_MS. */
    public static final int MAX_POLL_COUNT = 3;
    public static final long POLL_INTERVAL_MS = 3000L;

    public final DependencyBundle presenterHolder;
    public final ExecutorService scheduler;
    public final ExecutorService callbackScheduler;
    public final IdentityVerificationClient client;
    public final JpkiRepository jpkiRepository;
    public final ResultCallbackHandler stateHolder;

    public VerifyPoller(DependencyBundle presenterHolder, ExecutorService scheduler, ExecutorService callbackScheduler,
                        IdentityVerificationClient client, JpkiRepository jpkiRepository, ResultCallbackHandler stateHolder) {
        this.presenterHolder = presenterHolder;
        this.scheduler = scheduler;
        this.callbackScheduler = callbackScheduler;
        this.client = client;
        this.jpkiRepository = jpkiRepository;
        this.stateHolder = stateHolder;
    }
}
