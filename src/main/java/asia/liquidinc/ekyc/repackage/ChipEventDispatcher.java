package asia.liquidinc.ekyc.repackage;

public class ChipEventDispatcher implements StatusMarker {
    public SessionController frameHolder;
    public RetryConfig logger;
    public Placeholder3 sideView;
    public final ChipSession callback;

    public ChipEventDispatcher(SessionController controller, RetryConfig holder, Placeholder3 view, ChipSession session) {
        this.frameHolder = controller;
        this.logger = holder;
        this.sideView = view;
        this.callback = session;
    }

    /**
     * Only flow ordinals 2, 3 and 4 are handled; every other step returns at once. In each step, a
     * finished progress marks the toast dismissed and logs a pre-start KPI event. Otherwise a
     * height change sets CARD_FRAME_HEIGHT_CHANGED, and if neither holds nothing changes.
     */
    public void onFrameEvent() {
        VerificationFlowState state = this.frameHolder.state;
        DocumentType homeImage = state.frontImage;
        StatusCode diagonalImage = state.diagonalImage;
        DocumentType2 documentType2 = null;
        switch (state.verificationFlow.ordinal()) {
            case 4:
                if (state.backProgress.isFinished()) {
                    ((ElapsedTimer) this.sideView).markPre();
                    SessionController sessionController = this.frameHolder;
                    sessionController.state.backProgress.scanState = ScanState.TOAST_DISMISSED;
                    if (homeImage != null) {
                        int ordinal = homeImage.ordinal();
                        ChipEvent event;
                        // The back-side event is looked up only for product ordinals 0, 2 and 3.
                        // Ordinal 1 is skipped here but included in the diagonal and front steps.
                        if (ordinal != 0 && ordinal != 2 && ordinal != 3) {
                            event = null;
                        } else {
                            event = ChipEvent.findEvent(StepCode.BACK_SIDE_PRE_START, homeImage, diagonalImage);
                        }
                        if (event != null) {
                            ((EventSink) this.callback).logKpi(EventResultFactory.create(event, null));
                        }
                    }
                    return;
                } else if (state.backProgress.isHeightChanged()) {
                    SessionController sessionController2 = this.frameHolder;
                    sessionController2.state.backProgress.scanState = ScanState.CARD_FRAME_HEIGHT_CHANGED;
                    return;
                } else {
                    return;
                }
            case 3:
                if (state.diagonalProgress.isFinished()) {
                    ((ElapsedTimer) this.sideView).markPre();
                    SessionController sessionController3 = this.frameHolder;
                    sessionController3.state.diagonalProgress.scanState = ScanState.TOAST_DISMISSED;
                    if (homeImage != null) {
                        int ordinal = homeImage.ordinal();
                        ChipEvent event2;
                        if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
                            event2 = null;
                        } else {
                            event2 = ChipEvent.findEvent(StepCode.DIAGONAL_SIDE_PRE_START, homeImage, diagonalImage);
                        }
                        if (event2 != null) {
                            ((EventSink) this.callback).logKpi(EventResultFactory.create(event2, null));
                        }
                    }
                    return;
                } else if (state.diagonalProgress.isHeightChanged()) {
                    SessionController sessionController4 = this.frameHolder;
                    sessionController4.state.diagonalProgress.scanState = ScanState.CARD_FRAME_HEIGHT_CHANGED;
                    return;
                } else {
                    return;
                }
            case 2:
                if (state.frontProgress.isFinished()) {
                    SessionController sessionController5 = this.frameHolder;
                    sessionController5.state.frontProgress.scanState = ScanState.TOAST_DISMISSED;
                    if (homeImage != null) {
                        int ordinal = homeImage.ordinal();
                        ChipEvent event3;
                        if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
                            event3 = null;
                        } else {
                            event3 = ChipEvent.findEvent(StepCode.FRONT_SIDE_PRE_START, homeImage, diagonalImage);
                        }
                        if (event3 != null) {
                            ((EventSink) this.callback).logKpi(EventResultFactory.create(event3, null));
                        }
                    }
                    ((ElapsedTimer) this.sideView).markPre();
                    // The front step also sends a CV pre-start event. Product ordinal 2 maps to no
                    // DocumentType2, so nothing is sent for it.
                    switch (state.frontImage.ordinal()) {
                        case 0:
                            documentType2 = DocumentType2.DRIVER_LICENSE;
                            break;
                        case 1:
                            documentType2 = DocumentType2.MY_NUMBER_CARD;
                            break;
                        case 3:
                            documentType2 = DocumentType2.DRIVING_HISTORY_CARD;
                            break;
                    }
                    if (documentType2 != null) {
                        ChipSession session = this.callback;
                        CvEvent cvEvent = CvEvent.EVENT_CV_PRE_START;
                        long currentTimeMillis = System.currentTimeMillis();
                        // Both elapsed values are read after markPre has been called in this step.
                        long viewTimer = ((ElapsedTimer) this.sideView).elapsedSinceStart();
                        long reset = ((ElapsedTimer) this.sideView).elapsedInCurrentPhase();
                        this.logger.getDelayMillis();
                        // The payload holds wall-clock time, elapsed time since start, elapsed
                        // time in the current phase, the fixed value 15, and the document code.
                        EventMetrics payload = new EventMetrics(currentTimeMillis, viewTimer, reset, (int) 15L, documentType2.code);
                        ProcessorPair cvKpiEvent = new ProcessorPair(cvEvent, payload);
                        ((EventSink) session).logKpiCvHigh(cvKpiEvent);
                        return;
                    }
                    return;
                } else if (state.frontProgress.isHeightChanged()) {
                    SessionController sessionController6 = this.frameHolder;
                    sessionController6.state.frontProgress.scanState = ScanState.CARD_FRAME_HEIGHT_CHANGED;
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
