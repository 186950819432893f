/*
 * Bundles the chip flow's collaborators, fixed at construction, around one ChipSessionState. The
 * setters write listeners into fields of that shared state rather than into this object. Every
 * holder of the same state therefore sees the newly set listener, and each call replaces the one
 * set before.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipComponents {
    /**
     * Shared state that the setters write into; its listener fields change even though this
     * reference is final.
     */
    public final ChipSessionState core;

    public final ReaderResultPair cardReader;
    public final CardReadStateUpdater cardSession;
    public final StateAccessor cardAuth;
    public final SessionResetter2 cardState;
    public final ChipResultSaver cardCheck;
    public final SessionPair cardData;
    public final ServiceHolder2 cardStore;

    public final StateListener cardSettings;
    public final StateResetter cardEvents;
    public final Listener6 cardFlow;
    public final Marker11 cardTimer;
    public final ChipResultUpdater cardPresenter;
    public final ObserverMarker cardErrors;

    public final MarkerInterfaceV cardLog;

    public final ListenerMarker2 cardResult;
    public final ControllerHolder cardMetrics;

    /**
     * Step driver whose advanceChipStep moves the flow on by one step.
     */
    public final ChipCaptureSettings cardListener;
    public final ConfigHolder8 cardSecurity;
    public final ChipPolicy cardPolicy;


    /**
     * Stores every argument as given, with no null checks.
     */
    public ChipComponents(ChipSessionState core, ReaderResultPair cardReader, CardReadStateUpdater cardSession, StateAccessor cardAuth, SessionResetter2 cardState, ChipResultSaver cardCheck, SessionPair cardData, ServiceHolder2 cardStore, StateListener cardSettings, StateResetter cardEvents, Listener6 cardFlow, Marker11 cardTimer, ChipResultUpdater cardPresenter, ObserverMarker cardErrors, MarkerInterfaceV cardLog, ListenerMarker2 cardResult, ControllerHolder cardMetrics, ChipCaptureSettings cardListener, ConfigHolder8 cardSecurity, ChipPolicy cardPolicy) {
        this.core = core;
        this.cardReader = cardReader;
        this.cardSession = cardSession;
        this.cardAuth = cardAuth;
        this.cardState = cardState;
        this.cardCheck = cardCheck;
        this.cardData = cardData;
        this.cardStore = cardStore;
        this.cardSettings = cardSettings;
        this.cardEvents = cardEvents;
        this.cardFlow = cardFlow;
        this.cardTimer = cardTimer;
        this.cardPresenter = cardPresenter;
        this.cardErrors = cardErrors;
        this.cardLog = cardLog;
        this.cardResult = cardResult;
        this.cardMetrics = cardMetrics;
        this.cardListener = cardListener;
        this.cardSecurity = cardSecurity;
        this.cardPolicy = cardPolicy;
    }

    /**
     * Sets the presenter field of the shared state; passing null clears it.
     */
    public void setCoreListener(CoreListener listener) {
        this.core.presenter = listener;
    }

    public void setCardReaderListener(Marker16 listener) {
        core.chipSession = listener;
    }

    /**
     * Sets cardInfo on the shared state, replacing any earlier listener.
     */
    public void setCardSessionListener(CardSessionListener listener) {
        core.cardInfo = listener;
    }

    public void setCardAuthListener(ScreenActions listener) {
        core.cardOptions = listener;
    }

    public void setCardStateListener(ResultListener listener) {
        core.ocrState = listener;
    }
}
