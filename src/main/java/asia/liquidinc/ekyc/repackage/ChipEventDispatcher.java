/*
 * Turns capture-progress signals into state transitions and KPI logging for the chip document
 * flow. onFrameEvent reads the shared VerificationFlowState from the SessionController and picks
 * the front, diagonal or back progress object by flow. It then advances that object's
 * cardCaptureState, and when a toast is dismissed it also logs a pre-start event and marks the
 * PhaseTimer phase. The static dispatchStartEvent uses no instance state and logs the start of an
 * external chip verification through a ResultTarget.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.RawData;
import asia.liquidinc.ekyc.applicant.external.VerificationMethod;

public class ChipEventDispatcher implements StatusMarker {
    /**
     * Source of the shared flow state; onFrameEvent writes cardCaptureState back through it.
     */
    public SessionController frameHolder;
    /**
     * Touched only through getDelayMillis, when the front-side CV event is built.
     */
    public RetryConfig logger;
    /**
     * Cast to PhaseTimer at every use, so the view passed in must implement it.
     */
    public Placeholder3 sideView;
    /**
     * Cast to DefaultChipSession for every log call, so the session must be one.
     */
    public final ChipSession callback;

    public ChipEventDispatcher(SessionController controller, RetryConfig holder, Placeholder3 view, ChipSession session) {
        this.frameHolder = controller;
        this.logger = holder;
        this.sideView = view;
        this.callback = session;
    }

    /**
     * Each call advances at most one progress object by one step and then returns.
     */
    public void onFrameEvent() {
        VerificationFlowState state = this.frameHolder.state;
        DocumentType homeImage = state.frontImage;
        StatusCode diagonalImage = state.diagonalImage;
        DocumentType2 documentType2 = null;
        // Flow ordinal 4 drives backProgress, 3 drives diagonalProgress and 2 drives
        // frontProgress; any other flow returns without change.
        switch (state.verificationFlow.ordinal()) {
            case 4:
                // Toast dismissal is checked before the frame-height wait, so when both hold, only
                // the toast step is taken in this call.
                if (state.backProgress.isWaitDismissToast()) {
                    ((PhaseTimer) this.sideView).markPre();
                    SessionController sessionController = this.frameHolder;
                    sessionController.state.backProgress.cardCaptureState = ScanState.TOAST_DISMISSED;
                    if (homeImage != null) {
                        int ordinal = homeImage.ordinal();
                        EventCode event;
                        // The back side logs only for document ordinals 0, 2 and 3, so ordinal 1
                        // gives no event here, while the diagonal and front branches accept 0 to
                        // 3.
                        if (ordinal != 0 && ordinal != 2 && ordinal != 3) {
                            event = null;
                        } else {
                            event = EventCode.findEvent(StepCode.BACK_SIDE_PRE_START, homeImage, diagonalImage);
                        }
                        // Only a non-null event is logged; null comes either from the ordinal
                        // filter above or from findEvent.
                        if (event != null) {
                            ((DefaultChipSession) this.callback).logKpi(ChipEventFactory.create(event, null));
                        }
                    }
                    return;
                } else if (state.backProgress.isWaitCardFrameHeightChanged()) {
                    SessionController sessionController2 = this.frameHolder;
                    sessionController2.state.backProgress.cardCaptureState = ScanState.CARD_FRAME_HEIGHT_CHANGED;
                    return;
                } else {
                    return;
                }
            case 3:
                if (state.diagonalProgress.isWaitDismissToast()) {
                    ((PhaseTimer) this.sideView).markPre();
                    SessionController sessionController3 = this.frameHolder;
                    sessionController3.state.diagonalProgress.cardCaptureState = ScanState.TOAST_DISMISSED;
                    if (homeImage != null) {
                        int ordinal = homeImage.ordinal();
                        EventCode event2;
                        if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
                            event2 = null;
                        } else {
                            event2 = EventCode.findEvent(StepCode.DIAGONAL_SIDE_PRE_START, homeImage, diagonalImage);
                        }
                        if (event2 != null) {
                            ((DefaultChipSession) this.callback).logKpi(ChipEventFactory.create(event2, null));
                        }
                    }
                    return;
                } else if (state.diagonalProgress.isWaitCardFrameHeightChanged()) {
                    SessionController sessionController4 = this.frameHolder;
                    sessionController4.state.diagonalProgress.cardCaptureState = ScanState.CARD_FRAME_HEIGHT_CHANGED;
                    return;
                } else {
                    return;
                }
            case 2:
                // On the front side the timer is marked after the KPI log rather than before it,
                // and a CV pre-start event follows.
                if (state.frontProgress.isWaitDismissToast()) {
                    SessionController sessionController5 = this.frameHolder;
                    sessionController5.state.frontProgress.cardCaptureState = ScanState.TOAST_DISMISSED;
                    if (homeImage != null) {
                        int ordinal = homeImage.ordinal();
                        EventCode event3;
                        if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
                            event3 = null;
                        } else {
                            event3 = EventCode.findEvent(StepCode.FRONT_SIDE_PRE_START, homeImage, diagonalImage);
                        }
                        if (event3 != null) {
                            ((DefaultChipSession) this.callback).logKpi(ChipEventFactory.create(event3, null));
                        }
                    }
                    ((PhaseTimer) this.sideView).markPre();
                    // Ordinal 0 maps to DRIVER_LICENSE, 1 to MY_NUMBER_CARD and 3 to
                    // DRIVING_HISTORY_CARD. Ordinal 2 or a null homeImage leaves documentType2
                    // null, so no CV event is sent.
                    switch (homeImage == null ? -1 : homeImage.ordinal()) {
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
                        long viewTimer = ((PhaseTimer) this.sideView).elapsedSinceStart();
                        long reset = ((PhaseTimer) this.sideView).elapsedInCurrentPhase();
                        this.logger.getDelayMillis();
                        // The payload carries the wall-clock time, the PhaseTimer's time since
                        // start, its time in the current phase, the constant 15, and the CV code
                        // of the document type.
                        TimedData payload = new TimedData(currentTimeMillis, viewTimer, reset, 15, documentType2.code);
                        ProcessorPair cvKpiEvent = new ProcessorPair(cvEvent, payload);
                        ((DefaultChipSession) session).logKpiCvHigh(cvKpiEvent);
                        return;
                    }
                    return;
                } else if (state.frontProgress.isWaitCardFrameHeightChanged()) {
                    SessionController sessionController6 = this.frameHolder;
                    sessionController6.state.frontProgress.cardCaptureState = ScanState.CARD_FRAME_HEIGHT_CHANGED;
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Logs the KPI start event of verifyIdChip with external chip data. The document type comes
     * from the raw data's class. With the back side: COMPLY_HE starts an HE3 and COMPLY_TO a TO3
     * event. Without it (excludeBack), only COMPLY_TO with a residence card starts one (TO4). Any
     * other combination logs nothing.
     */
    public static void dispatchStartEvent(ResultTarget logger, VerificationMethod method, RawData rawData, boolean excludeBack) {
        LiquidDocumentType type = DocumentRawResult.getDocumentType(rawData);
        // A raw data object whose type cannot be resolved produces no event.
        if (type == null) {
            return;
        }
        EventCode event = null;
        if (!excludeBack && method == VerificationMethod.COMPLY_HE) {
            switch (type) {
                case DRIVER_LICENSE:
                    event = EventCode.EVENT_CHIP_HE3_FUNCTION_INTERFACE_START_DRIVER_LICENSE;
                    break;
                case MY_NUMBER_CARD:
                    event = EventCode.EVENT_CHIP_HE3_FUNCTION_INTERFACE_START_MY_NUMBER_CARD;
                    break;
                case RESIDENCE_CARD:
                    event = EventCode.EVENT_CHIP_HE3_FUNCTION_INTERFACE_START_RESIDENCE_CARD;
                    break;
                default:
                    break;
            }
        } else if (!excludeBack && method == VerificationMethod.COMPLY_TO) {
            switch (type) {
                case DRIVER_LICENSE:
                    event = EventCode.EVENT_CHIP_TO3_FUNCTION_INTERFACE_START_DRIVER_LICENSE;
                    break;
                case MY_NUMBER_CARD:
                    event = EventCode.EVENT_CHIP_TO3_FUNCTION_INTERFACE_START_MY_NUMBER_CARD;
                    break;
                case RESIDENCE_CARD:
                    event = EventCode.EVENT_CHIP_TO3_FUNCTION_INTERFACE_START_RESIDENCE_CARD;
                    break;
                default:
                    break;
            }
        } else if (excludeBack && method == VerificationMethod.COMPLY_TO && type == LiquidDocumentType.RESIDENCE_CARD) {
            event = EventCode.EVENT_CHIP_TO4_FUNCTION_INTERFACE_START_RESIDENCE_CARD;
        }
        if (event != null) {
            // Logged directly through the ResultTarget, with no cast and a null detail.
            logger.logKpi(EventResultFactory.create(event, null));
        }
    }
}
