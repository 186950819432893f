/*
 * Holds the passport capture presenter's twenty-four collaborators as one fixed set of references.
 * The constructor takes them positionally in the same order as the fields and assigns each exactly
 * once. Nothing is derived, checked or replaced afterwards, so the holder keeps whatever the
 * caller built.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The use cases of the passport capture presenter ({@link DocumentCapturePresenter#components}),
 * all over the one document flow of the screen: set-up and start-up request, session reset and the
 * cancel, error and success results, the screen timeout, page guidance, frame processing, image
 * store, uploads and verification, and the frame placement.
 */
public class VerificationComponents {
    /**
     * The fields are public and final, so a reference cannot be swapped later. The objects they
     * point to can still change their own state.
     */
    public final ChipSetupHolder setupStep;
    public final ChipReadStep readStep;
    public final SessionHolder sessionHolder;
    public final UserCancelHandler cancelHandler;
    public final SessionResetter sessionResetter;
    public final DocumentErrorMapper errorMapper;
    public final DependencyBundle2 dependencyBundle;
    public final ResponseHolder2 responseHolder;
    public final ErrorDispatcher errorDispatcher;
    public final PermissionHandler permissionHandler;
    public final ResultBuilder resultBuilder;
    public final PresenterHolder2 presenterHolder;
    public final ResultPair4 resultPair;
    public final ScanContext scanContext;
    public final DelegateHolder delegateHolder;
    public final DependencyHolder holder;
    public final ViewModelHolder viewModelHolder;
    public final ComponentHolder componentHolder;
    public final DelegatingHolder progressHandler;
    public final PairHolder captureHandler;
    public final ConnectionStateUpdater uploadHandler;
    /**
     * UploadObserver holds an instance of this type and rewrites the per-side upload statuses in
     * its statuses list after a page re-upload.
     */
    public final ProcessorBundle processorBundle;
    public final ErrorReporter errorReporter;
    public final TargetHolder targetHolder;

    /**
     * Every parameter has its own declared type, so each argument fills one slot. To add a use
     * case, extend the parameter list, the field list and the assignment block together.
     */
    public VerificationComponents(ChipSetupHolder setupStep, ChipReadStep readStep, SessionHolder sessionHolder,
                                  UserCancelHandler cancelHandler, SessionResetter sessionResetter, DocumentErrorMapper errorMapper,
                                  DependencyBundle2 dependencyBundle, ResponseHolder2 responseHolder, ErrorDispatcher errorDispatcher,
                                  PermissionHandler permissionHandler, ResultBuilder resultBuilder, PresenterHolder2 presenterHolder,
                                  ResultPair4 resultPair, ScanContext scanContext, DelegateHolder delegateHolder,
                                  DependencyHolder holder, ViewModelHolder viewModelHolder, ComponentHolder componentHolder,
                                  DelegatingHolder progressHandler, PairHolder captureHandler, ConnectionStateUpdater uploadHandler,
                                  ProcessorBundle processorBundle, ErrorReporter errorReporter, TargetHolder targetHolder) {
        // These are plain reference assignments with no copies and no null checks. The presenter
        // shares each object with whoever built it, and a null argument only shows up when that
        // field is first used.
        this.setupStep = setupStep;
        this.readStep = readStep;
        this.sessionHolder = sessionHolder;
        this.cancelHandler = cancelHandler;
        this.sessionResetter = sessionResetter;
        this.errorMapper = errorMapper;
        this.dependencyBundle = dependencyBundle;
        this.responseHolder = responseHolder;
        this.errorDispatcher = errorDispatcher;
        this.permissionHandler = permissionHandler;
        this.resultBuilder = resultBuilder;
        this.presenterHolder = presenterHolder;
        this.resultPair = resultPair;
        this.scanContext = scanContext;
        this.delegateHolder = delegateHolder;
        this.holder = holder;
        this.viewModelHolder = viewModelHolder;
        this.componentHolder = componentHolder;
        this.progressHandler = progressHandler;
        this.captureHandler = captureHandler;
        this.uploadHandler = uploadHandler;
        this.processorBundle = processorBundle;
        this.errorReporter = errorReporter;
        this.targetHolder = targetHolder;
    }
}
