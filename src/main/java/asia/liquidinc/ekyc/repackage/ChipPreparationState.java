package asia.liquidinc.ekyc.repackage;

/**
 * Holds the six collaborators whose per-attempt state must be cleared together before a new
 * capture.
 */
public class ChipPreparationState {
    public FaceCapturePresenter nfcState;
    public ControllerState scanState;
    public StateContainer resultState;
    public FrameAnalyzer cardState;
    public TimerState timerState;
    public MarkerInterface frameState;

    public ChipPreparationState(FaceCapturePresenter faceCapturePresenter, ControllerState controllerState, StateContainer stateContainer, FrameAnalyzer frameAnalyzer, TimerState timerState2, MarkerInterface markerInterface) {
        this.nfcState = faceCapturePresenter;
        this.scanState = controllerState;
        this.resultState = stateContainer;
        this.cardState = frameAnalyzer;
        this.timerState = timerState2;
        this.frameState = markerInterface;
    }

    /**
     * Installs fresh reader, controller and holder state, and sets the timer start to -1. It also
     * returns the frame state to FRONT with all three side states reset. The casts require
     * FrameAnalyzerImpl and CaptureSessionController.
     */
    public void reset() {
        this.nfcState.state = new ReaderState();
        this.scanState.images = new ImageSet();
        this.resultState.container = new ChipStateHolder();
        ((FrameAnalyzerImpl) this.cardState).reset();
        this.timerState.startTimeMillis = -1L;
        CaptureSessionController frameState = (CaptureSessionController) this.frameState;
        frameState.captureMode = CaptureMode.FRONT;
        frameState.frontState.reset();
        frameState.sideState.reset();
        frameState.backState.reset();
    }
}
