/*
 * Builds the chip-reading presenter by wiring one shared ChipVerificationController and one
 * ChipSessionState per call into the collaborators that ChipComponents bundles. Process-wide
 * objects come from static holders and providers. The first call creates them lazily and later
 * calls reuse them, so presenters built while those holders stay set share the same controller and
 * step holder. The session state, the two Logger instances and the ContextHolder are new on each
 * call. The controller and step holder must exist before the wrappers that take them are built,
 * which is why they are resolved first.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;

public class AppComponentFactory {
    /**
     * Any Context may be passed, but only its application context is used from here on, so passing
     * an Activity does not make the component graph hold that Activity.
     */
    public static ChipReadPresenter createComponent(Context context) {
        Context applicationContext = context.getApplicationContext();
        Logger sessionBinder = new Logger();
        ResultTarget instance = EkycServiceProvider.getInstance(applicationContext);
        Context applicationContext2 = applicationContext.getApplicationContext();
        EventSink instance2 = EkycServiceProvider.getInstance(applicationContext2);
        Logger sessionBinder2 = new Logger();
        // The first call builds the controller around the provider instance, and every later call
        // reuses it.
        if (SharedStateHolder.instance == null) {
            SharedStateHolder.instance = new ChipVerificationController(EkycServiceProvider.getInstance(applicationContext2));
        }
        ChipVerificationController chipVerificationController = SharedStateHolder.instance;
        if (ProcessorHolder2.processor == null) {
            ProcessorHolder2.processor = new StepHolder();
        }
        StepHolder stepHolder = ProcessorHolder2.processor;
        ResultHolder2 instance3 = EngineHolder.getInstance();
        ViewMarker instance4 = ServiceLocator2.getInstance(applicationContext2);
        ChipDataStore instance5 = ReaderHolder.getInstance(applicationContext2);
        FrameBuffer frameBuffer = SharedInstanceHolder.getInstance();
        ResultHolder3 create = ResultHolderProvider.getInstance();
        ContextHolder contextHolder = new ContextHolder(applicationContext2);
        // Both executors are requested for the chip step, and this same pair goes to every
        // collaborator below that takes executors.
        VerificationStep verificationStep = VerificationStep.chip;
        TaskExecutor networkMain = ProcessorCache.getNetworkMain(verificationStep);
        TaskExecutor chipProcessing = ProcessorCache.getChipProcessing(verificationStep);
        // One session state per call is shared by the reader pair, the component holder, the
        // coordinators, the flow controller and ChipComponents, so they all see one chip-reading
        // session.
        ChipSessionState chipSessionState = new ChipSessionState();
        ReaderResultPair readerResultPair = new ReaderResultPair(chipSessionState, chipVerificationController);
        CardReadStateUpdater cardReadStateUpdater = new CardReadStateUpdater(chipVerificationController);
        StateAccessor stateAccessor = new StateAccessor(chipVerificationController);
        SessionResetter2 sessionResetter2 = new SessionResetter2(chipVerificationController);
        ChipResultSaver chipResultSaver = new ChipResultSaver(chipVerificationController);
        SessionPair sessionPair = new SessionPair(stepHolder, chipVerificationController);
        ServiceHolder2 serviceHolder2 = new ServiceHolder2(chipVerificationController);
        StateListener stateListener = new StateListener(chipVerificationController);
        StateResetter stateResetter = new StateResetter(chipVerificationController);
        ComponentHolder2 componentHolder2 = new ComponentHolder2(chipSessionState, chipVerificationController, instance3, instance4, networkMain, chipProcessing);
        ChipResultHandler chipResultHandler = new ChipResultHandler(instance2, chipVerificationController, instance5);
        ChipResultUpdater chipResultUpdater = new ChipResultUpdater(chipVerificationController, stepHolder, frameBuffer, create, instance5, instance2);
        ChipReadCoordinator chipReadCoordinator = new ChipReadCoordinator(instance2, chipSessionState, stepHolder, chipVerificationController, instance4, networkMain, chipProcessing);
        StateChangeHandler stateChangeHandler = new StateChangeHandler(chipVerificationController);
        FlowCoordinator flowCoordinator = new FlowCoordinator(chipSessionState, networkMain, chipProcessing, instance4, create, chipVerificationController);
        ControllerHolder controllerHolder = new ControllerHolder(chipVerificationController);
        // These casts require the objects returned by ProcessorCache to also be ExecutorService
        // instances; otherwise this line throws ClassCastException.
        ChipFlowController chipFlowController = new ChipFlowController(sessionBinder2, instance2, chipSessionState, (ExecutorService) networkMain, (ExecutorService) chipProcessing, chipVerificationController, stepHolder, frameBuffer, instance4);
        ConfigHolder8 configHolder8 = new ConfigHolder8(contextHolder);
        ChipLifecycleHolder chipLifecycleHolder = new ChipLifecycleHolder(chipVerificationController);
        ChipComponents chipComponents = new ChipComponents(chipSessionState, readerResultPair, cardReadStateUpdater, stateAccessor, sessionResetter2, chipResultSaver, sessionPair, serviceHolder2, stateListener, stateResetter, componentHolder2, chipResultHandler, chipResultUpdater, chipReadCoordinator, stateChangeHandler, flowCoordinator, controllerHolder, chipFlowController, configHolder8, chipLifecycleHolder);
        // The presenter gets the first Logger and the ResultTarget, while the second Logger went
        // to ChipFlowController, so the two do not share a logger.
        return new ChipReadPresenter(sessionBinder, instance, chipComponents);
    }
}
