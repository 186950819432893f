/*
 * Advances a card capture's wait state when a frame event arrives and, once a waiting toast is
 * dismissed, logs a back-side pre-start KPI event. handleEvent reads the shared session state
 * through the presenter, which must be a ChipVerificationController. It logs through the listener,
 * which must be an EkycLogger; a presenter or listener of another type throws ClassCastException.
 */
package asia.liquidinc.ekyc.repackage;

public class CardFrameHandler {
    public Listener presenter;
    public ResultTarget listener;

    public CardFrameHandler(Listener presenter, ResultTarget listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    /**
     * Only the first matching wait applies: a flow waiting both on the toast and on the frame
     * height records only the toast dismissal.
     */
    public void handleEvent() {
        CardCaptureFlow flow = ((ChipVerificationController) this.presenter).state.resultHolder;
        if (flow.isWaitDismissToast()) {
            Listener presenter = this.presenter;
            ScanState dismissed = ScanState.TOAST_DISMISSED;
            EkycSessionState sessionState = ((ChipVerificationController) presenter).state;
            sessionState.resultHolder.cardCaptureState = dismissed;
            StatusCode reader = sessionState.reader;
            DocumentRawResult chipInfo = sessionState.chipInfo;
            ResultTarget target = this.listener;
            EventCode event;
            // With no chip result yet, reader ordinals 0 to 4 each pick their own event; for
            // example, ordinal 2 picks the TO1 event. Any other ordinal logs nothing.
            if (chipInfo == null && reader != null) {
                int ordinal = reader.ordinal();
                if (ordinal == 0) {
                    event = EventCode.EVENT_CHIP_HE1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_PRE_START;
                } else if (ordinal == 1) {
                    event = EventCode.EVENT_CHIP_HE2_BACK_SIDE_CAPTURE_RESIDENCE_CARD_PRE_START;
                } else if (ordinal == 2) {
                    event = EventCode.EVENT_CHIP_TO1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_PRE_START;
                } else if (ordinal == 3) {
                    event = EventCode.EVENT_CHIP_CH1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_PRE_START;
                } else if (ordinal == 4) {
                    event = EventCode.EVENT_CHIP_TO2_BACK_SIDE_CAPTURE_RESIDENCE_CARD_PRE_START;
                } else {
                    event = null;
                }
            } else if (chipInfo != null && !chipInfo.verified && reader != null) {
                int ordinal = reader.ordinal();
                if (ordinal == 0) {
                    event = EventCode.EVENT_CHIP_HE3_BACK_SIDE_CAPTURE_RESIDENCE_CARD_PRE_START;
                } else if (ordinal == 2) {
                    event = EventCode.EVENT_CHIP_TO3_BACK_SIDE_CAPTURE_RESIDENCE_CARD_PRE_START;
                } else {
                    event = null;
                }
            } else {
                event = null;
            }

            if (event != null) {
                // The detail is null, so the event is logged without a detail value.
                ResultPair3 result = EventResultFactory.create(event, null);
                ((EkycLogger) target).logKpi(result);
            }
        } else if (flow.isWaitCardFrameHeightChanged()) {
            Listener presenter = this.presenter;
            ScanState heightChanged = ScanState.CARD_FRAME_HEIGHT_CHANGED;
            ((ChipVerificationController) presenter).state.resultHolder.cardCaptureState = heightChanged;
        }

    }
}
