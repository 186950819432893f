package asia.liquidinc.ekyc.repackage;

/**
 * Holds the components used by the chip processing flow.
 */
public class ChipSessionContext {

    /**
     * Shared bundle that the set*State methods mutate in place, so every holder of the same bundle
     * sees the change.
     */
    public final DependencyBundle stateHolder;

    /** The bundle and state store the target-data step reads when reading starts (a ChipReadStarter). */
    public final ChipDataPair eventBus;

    public final ConfigHolder4 repository;

    /** The state store as the presenter and the fragment read it. */
    public final ServiceHolder3 stateReader;

    /** The state store the result handlers replace with a fresh state. */
    public final SessionHolder4 previewHolder;

    /** Moves the active step to its alternate (pollResult). */
    public final ResultPoller permissionChecker;

    /** Takes the sign request built from the card read (a ChipDataObserver). */
    public final ConfigPair2 imageProcessor;

    /** Takes the PIN typed on the screen (a PinInputHandler). */
    public final ConfigHolder9 faceTracker;

    /** Records errors in the state store (setError). */
    public final StatusNotifier errorSetter;

    public final ChipReadStateHolder readStateHolder;

    /** Start step: the saved credential and the verification client (a ProcessorBinding, ChipStartTask). */
    public final Releasable configStore;

    /** Reports a failed identification (a ChipFailureHandler). */
    public final ResultHolder8 metadataManager;

    /** Success side: the state store, the shared chip result and the JPKI repository (a ChipSuccessHandler). */
    public final ProcessingDependencies flowManager;

    /** Sending step: the sign request is sent to the server (J3; a ChipSessionCoordinator). */
    public final ResultMarker bitmapCropper;

    /** Refreshes the state after a step (a StateUpdater). */
    public final Marker5 resultHolder;

    /** Verification step: polls the JPKI verification status (J4; a VerifyPoller). */
    public final Marker42 cvModule;

    /** Reads the state the screen is drawn from (a ScreenStateReader). */
    public final SessionHolder5 previewService;

    /** Runs the identification request once the card data has been read (a CaptureController). */
    public final StateMarker marker;

    /** The application context the session's resources are read through (a ResourceLoader). */
    public final ConfigHolder8 httpClient;

    /** One more holder of the state store (a ChipStateObserver). */
    public final ApiHolder flowController;

    public ChipSessionContext(DependencyBundle stateHolder,
                             ChipDataPair eventBus,
                             ConfigHolder4 repository,
                             ServiceHolder3 cameraController,
                             SessionHolder4 previewHolder,
                             ResultPoller permissionChecker,
                             ConfigPair2 imageProcessor,
                             ConfigHolder9 faceTracker,
                             StatusNotifier timer,
                             ChipReadStateHolder readStateHolder,
                             Releasable configStore,
                             ResultHolder8 metadataManager,
                             ProcessingDependencies navigator,
                             ResultMarker bitmapCropper,
                             Marker5 resultHolder,
                             Marker42 cvModule,
                             SessionHolder5 previewService,
                             StateMarker auth,
                             ConfigHolder8 httpClient,
                             ApiHolder flowController) {
        this.stateHolder = stateHolder;
        this.eventBus = eventBus;
        this.repository = repository;
        this.stateReader = cameraController;
        this.previewHolder = previewHolder;
        this.permissionChecker = permissionChecker;
        this.imageProcessor = imageProcessor;
        this.faceTracker = faceTracker;
        this.errorSetter = timer;
        this.readStateHolder = readStateHolder;
        this.configStore = configStore;
        this.metadataManager = metadataManager;
        // The constructor parameter named navigator is stored as flowManager.
        this.flowManager = navigator;
        this.bitmapCropper = bitmapCropper;
        this.resultHolder = resultHolder;
        this.cvModule = cvModule;
        this.previewService = previewService;
        this.marker = auth;
        this.httpClient = httpClient;
        this.flowController = flowController;
    }

    /**
     * Sets the state holder's chip reader.
     * 
     * @param chipReader the chip reader to use
     */
    public void setFirstState(ChipSessionMarker chipReader) {
        // Writes through to the shared DependencyBundle rather than to a field of this context.
        this.stateHolder.chipReader = chipReader;
    }
    
    /**
     * Sets the state holder's data writer.
     * 
     * @param biometricAuthenticator the data writer to use
     */
    public void setSecondState(EventMarker3 biometricAuthenticator) {
        // Stores into the bundle's dataWriter field even though the parameter is named
        // biometricAuthenticator.
        stateHolder.dataWriter = biometricAuthenticator;
    }
    
    /**
     * Sets the state holder's card scanner.
     * 
     * @param timeoutManager the card scanner to use
     */
    public void setThirdState(Dismissable timeoutManager) {
        // Stores into the bundle's cardScanner field even though the parameter is named
        // timeoutManager.
        stateHolder.cardScanner = timeoutManager;
    }
    
    /**
     * Sets the state holder's face scanner.
     * 
     * @param errorHandler the face scanner to use
     */
    public void setFourthState(ScanCallback errorHandler) {
        // Stores into the bundle's faceScanner field even though the parameter is named
        // errorHandler.
        stateHolder.faceScanner = errorHandler;
    }
    
    /**
     * Sets the state holder's session source.
     * 
     * @param sessionObserver the session source to use
     */
    public void setFifthState(ChipFlowListener sessionObserver) {
        // Stores into the bundle's sessionSource field even though the parameter is named
        // sessionObserver.
        stateHolder.sessionSource = sessionObserver;
    }
}
