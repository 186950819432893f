package asia.liquidinc.ekyc.repackage;

/**
 * Dependencies of the confirm job ({@code LiquidSdk.activate}): the applicant service, the
 * credential holder (base URL and token), the payload holder (API key and applicant id), the
 * "confirm" worker thread and the scheduler that delivers results.
 *
 * <p>The applicant service is called {@code errorMapper} by its readers
 * ({@link PairToPresenterMapper} casts it to {@link ErrorMapper3}).
 */
public class ComponentBundle implements ProcessingConfig {
    public final Marker13 errorMapper;
    public final ResultHolder2 credentialHolder;
    public final PayloadHolder payloadHolder;
    public final BackgroundWorker worker;
    public final HandlerScheduler scheduler;

    public ComponentBundle(Marker13 applicantService, ResultHolder2 credentialHolder, PayloadHolder payloadHolder,
                           BackgroundWorker worker, HandlerScheduler scheduler) {
        this.errorMapper = applicantService;
        this.credentialHolder = credentialHolder;
        this.payloadHolder = payloadHolder;
        this.worker = worker;
        this.scheduler = scheduler;
    }
}
