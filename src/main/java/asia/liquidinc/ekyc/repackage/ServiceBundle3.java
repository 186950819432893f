package asia.liquidinc.ekyc.repackage;

/**
 * Fetch step of the terms-of-use screen: fetches the terms on the network executor and hands the
 * outcome to {@link AgreementCallback} on the main-thread executor. The presenter it reports to is
 * found through the shared components; errors go to the shared state notifier.
 */
public class ServiceBundle3 implements MarkerF {
    public final SdkComponents apiService;
    public final StateNotifier reporter;
    public final ResultHolder2 credentialHolder;
    public final Validatable translator;
    public final ExecutorService executor;
    public final ExecutorService scheduler;

    public ServiceBundle3(SdkComponents apiService, StateNotifier reporter, ResultHolder2 credentialHolder,
                          Validatable translator, ExecutorService executor, ExecutorService scheduler) {
        this.apiService = apiService;
        this.reporter = reporter;
        this.credentialHolder = credentialHolder;
        this.translator = translator;
        this.executor = executor;
        this.scheduler = scheduler;
    }

    /**
     * Without a credential no request can be built: NO_API_INFO is recorded and shown, and nothing
     * is scheduled.
     */
    public void fetchTerms() {
        UploadRequest credential = credentialHolder.result;
        if (credential == null) {
            reporter.onStateChanged(ErrorCode3.NO_API_INFO);
            ((TermsOfUsePresenter) apiService.callback).onReloadClicked();
            return;
        }
        Observable<TermsFetchResult> task = new Responder<>(
                new TermsFetchTask((ErrorTranslator) translator, credential)).observeOn(executor);
        task.subscribe(new RetryObservable.RetrySubscriber<>(task, new AgreementCallback(this), scheduler,
                task.retryCount, task.errorCallback));
    }
}
