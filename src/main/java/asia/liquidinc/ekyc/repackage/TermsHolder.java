package asia.liquidinc.ekyc.repackage;

/**
 * Agreement step of the terms-of-use screen: sends the agreement (PUT
 * /applicant_agreements/agree) on the network executor and hands the outcome to
 * {@link TermsCallback} on the main-thread executor. The presenter it reports to is found through
 * the shared components; errors go to the shared state notifier.
 */
public class TermsHolder implements EmptyMarker {
    public final SdkComponents owner;
    public final StateNotifier callback;
    public final Validatable translator;
    public final ExecutorService executor;
    public final ExecutorService scheduler;

    public TermsHolder(SdkComponents owner, StateNotifier callback, Validatable translator,
                       ExecutorService executor, ExecutorService scheduler) {
        this.owner = owner;
        this.callback = callback;
        this.translator = translator;
        this.executor = executor;
        this.scheduler = scheduler;
    }

    /**
     * Agrees to the given terms-of-service and privacy-policy versions, with the client that the
     * terms fetch set up.
     */
    public void agree(int termsOfServiceVersion, int privacyPolicyVersion) {
        Observable<TermsAgreeResult> task = new Responder<>(
                new TermsAgreeTask((ErrorTranslator) translator, termsOfServiceVersion, privacyPolicyVersion))
                .observeOn(executor);
        task.subscribe(new RetryObservable.RetrySubscriber<>(task, new TermsCallback(this), scheduler,
                task.retryCount, task.errorCallback));
    }
}
