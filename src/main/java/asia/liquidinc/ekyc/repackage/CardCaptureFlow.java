/*
 * Tracks one card-capture pass: a ScanState stepped forward by advance, the latest detection
 * result, and a counter of consecutive successful detections. updateDetectionStatus takes each new
 * result and maintains the counter. The is-methods let callers test the current state. reset
 * restores the initial values, so the same object can run another pass.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class CardCaptureFlow {

    /**
     * Current step; it starts at START and changes only through advance, reset or direct
     * assignment to this public field.
     */
    public ScanState cardCaptureState;
    public DetectionResult cardDetectionStatus;
    /**
     * Counts consecutive SUCCESS results after the first one; it is zero whenever the latest
     * result was not SUCCESS.
     */
    public int stableCounter;
    /**
     * Set to true here and by reset; nothing in this class reads it.
     */
    public boolean isViewReady;

    public CardCaptureFlow() {
        this.cardCaptureState = ScanState.START;
        this.stableCounter = 0;
        this.isViewReady = true;
    }

    /**
     * The counter rises only when both the previous and the new result are SUCCESS. Inputs
     * SUCCESS, SUCCESS, SUCCESS give 0, 1, 2, and any other result drops it back to 0. A null
     * previous result, as after reset, counts as not SUCCESS.
     */
    public void updateDetectionStatus(DetectionResult status) {
        DetectionResult prev = this.cardDetectionStatus;
        this.cardDetectionStatus = status;
        if (prev == DetectionResult.SUCCESS && status == DetectionResult.SUCCESS) {
            stableCounter++;
        } else {
            stableCounter = 0;
        }
    }

    public boolean isDetectionSuccess() {
        return cardDetectionStatus == DetectionResult.SUCCESS;
    }

    /**
     * True only for the states at ordinals 7 and 8, which advance moves on to CARD_ON and
     * CARD_STABLE respectively.
     */
    public boolean isDetectingCard() {
        int ordinal = cardCaptureState.ordinal();
        return ordinal == 7 || ordinal == 8;
    }

    public boolean isEnd() {
        return cardCaptureState == ScanState.END;
    }

    public boolean isCardFrameHeightChanged() {
        return cardCaptureState == ScanState.CARD_FRAME_HEIGHT_CHANGED;
    }

    public boolean isSendImage() {
        return cardCaptureState == ScanState.SEND_IMAGE;
    }

    public boolean isUpdateCardFrameHeight() {
        return cardCaptureState == ScanState.UPDATE_CARD_FRAME_HEIGHT;
    }

    public boolean isWaitCardFrameHeightChanged() {
        return cardCaptureState == ScanState.WAIT_CARD_FRAME_HEIGHT_CHANGED;
    }

    public boolean isWaitDismissToast() {
        return cardCaptureState == ScanState.WAIT_DISMISS_TOAST;
    }

    public void advance() {
        // States at ordinals 2 and 5 are left unchanged by advance, so only reset or a direct
        // assignment moves them on.
        int ordinal = cardCaptureState.ordinal();
        if (ordinal != 2 && ordinal != 5) {
            ScanState current = cardCaptureState;
            ScanState next;
            switch (current.ordinal()) {
                case 0:
                    next = ScanState.UPDATE_CARD_FRAME_HEIGHT;
                    break;
                case 1:
                    next = ScanState.WAIT_CARD_FRAME_HEIGHT_CHANGED;
                    break;
                case 2:
                    next = ScanState.CARD_FRAME_HEIGHT_CHANGED;
                    break;
                case 3:
                    next = ScanState.SHOW_TOAST;
                    break;
                case 4:
                    next = ScanState.WAIT_DISMISS_TOAST;
                    break;
                case 5:
                    next = ScanState.TOAST_DISMISSED;
                    break;
                case 6:
                    next = ScanState.CARD_OFF;
                    break;
                case 7:
                    next = ScanState.CARD_ON;
                    break;
                case 8:
                    next = ScanState.CARD_STABLE;
                    break;
                case 9:
                    next = ScanState.SUCCESS;
                    break;
                case 10:
                    next = ScanState.SEND_IMAGE;
                    break;
                case 11:
                // Ordinals 11 and 12 both lead to END; any ordinal above 12 throws
                // IllegalStateException.
                case 12:
                    next = ScanState.END;
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + current);
            }
            cardCaptureState = next;
        }
    }

    public void reset() {
        this.cardCaptureState = ScanState.START;
        // Also clears the detection result to null, which the constructor leaves unset, so the
        // next first SUCCESS starts the counter at 0.
        this.cardDetectionStatus = null;
        this.stableCounter = 0;
        this.isViewReady = true;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + "\n"
                + " cardCaptureFlow: " + cardCaptureState + "\n"
                + " cardDetectionStatus: " + cardDetectionStatus + "\n"
                + " stableCounter: " + stableCounter;
    }
}
