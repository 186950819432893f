package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

/**
 * Capture progress of one card side in a {@link VerificationFlow}: the step of the capture
 * sequence and the logger its transitions are reported to. The state runs through
 * {@link ScanState2}; SUCCESS marks the side as settled (inactive).
 */
public class CardCaptureProgress {
    public ScanState2 state = ScanState2.START;
    public Logger logger = ClientFactory.createLogger();

    /** True while the frame height change is being applied. */
    public boolean isCardFrameHeightChanged() {
        return state == ScanState2.CARD_FRAME_HEIGHT_CHANGED;
    }

    /** True while the guide toast is shown and waiting to be dismissed. */
    public boolean isDismissed() {
        return state == ScanState2.WAIT_DISMISS_TOAST;
    }

    /** True when the card is detected and the side waits for the picture to be taken. */
    public boolean isDetectionSuccess() {
        return state == ScanState2.WAIT_TAKE_PICTURE;
    }

    /** True while a taken picture is processed and the side is not yet settled. */
    public boolean isPending() {
        return state == ScanState2.WAIT_CAPTURE_PROCESS;
    }

    /** True once the side's capture is done and its image is being sent. */
    public boolean isCaptureFinished() {
        return state == ScanState2.SEND_IMAGE;
    }

    public boolean isEnd() {
        return state == ScanState2.END;
    }

    /**
     * Moves to the next state. The waiting states (frame move, toast, shutter and capture
     * processing) are left by other code, so advance() leaves them unchanged; END stays END.
     */
    public void advance() {
        switch (state) {
            case START:
                state = ScanState2.UPDATE_CARD_FRAME_HEIGHT;
                break;
            case UPDATE_CARD_FRAME_HEIGHT:
                state = ScanState2.WAIT_CARD_FRAME_HEIGHT_CHANGED;
                break;
            case CARD_FRAME_HEIGHT_CHANGED:
                state = ScanState2.SHOW_TOAST;
                break;
            case SHOW_TOAST:
                state = ScanState2.WAIT_DISMISS_TOAST;
                break;
            case TOAST_DISMISSED:
                state = ScanState2.WAIT_TAKE_PICTURE;
                break;
            case SUCCESS:
                state = ScanState2.SEND_IMAGE;
                break;
            case SEND_IMAGE:
                state = ScanState2.END;
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return " cardCaptureProgress: " + state;
    }
}
