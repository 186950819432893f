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

    public final ChipDataPair eventBus;
    
    public final ConfigHolder4 repository;
    
    public final ServiceHolder3 cameraController;
    
    public final SessionHolder4 previewHolder;
    
    public final ResultPoller permissionChecker;

    public final ConfigPair2 imageProcessor;
    
    public final SessionHolder5 previewService;

    public final Releasable configStore;
    
    public final StatusNotifier timer;

    public final SettingsHolder sessionStore;
    
    public final ProcessingDependencies flowManager;
    
    public final ConfigHolder8 httpClient;

    public final ResultMarker bitmapCropper;
    
    public final Marker5 resultHolder;
    
    public final Marker42 cvModule;
    
    public final ConfigHolder9 faceTracker;

    public final StateMarker auth;
    
    public final ResultHolder8 metadataManager;
    
    public final ApiHolder flowController;

    public ChipSessionContext(DependencyBundle stateHolder,
                             ChipDataPair eventBus,
                             ConfigHolder4 repository,
                             ServiceHolder3 cameraController,
                             SessionHolder4 previewHolder,
                             ResultPoller permissionChecker,
                             ConfigPair2 imageProcessor,
                             SessionHolder5 previewService,
                             Releasable configStore,
                             StatusNotifier timer,
                             SettingsHolder sessionStore,
                             ProcessingDependencies navigator,
                             ConfigHolder8 httpClient,
                             ResultMarker bitmapCropper,
                             Marker5 resultHolder,
                             Marker42 cvModule,
                             ConfigHolder9 faceTracker,
                             StateMarker auth,
                             ResultHolder8 metadataManager,
                             ApiHolder flowController) {
        this.stateHolder = stateHolder;
        this.eventBus = eventBus;
        this.repository = repository;
        this.cameraController = cameraController;
        this.previewHolder = previewHolder;
        this.permissionChecker = permissionChecker;
        this.imageProcessor = imageProcessor;
        this.previewService = previewService;
        this.configStore = configStore;
        this.timer = timer;
        this.sessionStore = sessionStore;
        // The constructor parameter named navigator is stored as flowManager.
        this.flowManager = navigator;
        this.httpClient = httpClient;
        this.bitmapCropper = bitmapCropper;
        this.resultHolder = resultHolder;
        this.cvModule = cvModule;
        this.faceTracker = faceTracker;
        this.auth = auth;
        this.metadataManager = metadataManager;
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
