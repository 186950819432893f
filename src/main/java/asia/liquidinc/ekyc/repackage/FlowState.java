/*
 * Fixed sequence of capture-flow steps, each knowing its successor and which screen effects apply
 * to it. next() walks from START through ANIMATION and SHOW_TOAST to FACE_FRAME_OFF, and from
 * FACE_FRAME_ON through the flash and frame colour steps to SEND and END. FACE_FRAME_OFF returns
 * itself, so the flow stays there until the step is set to FACE_FRAME_ON by other means. The
 * predicate methods let callers ask what the current step implies, such as whether the frame is
 * shown or whether a capture is due.
 */
package asia.liquidinc.ekyc.repackage;

public enum FlowState implements FlowStep {

    START,
    ANIMATION,
    SHOW_TOAST,
    FACE_FRAME_OFF,
    FACE_FRAME_ON,
    FLASH_START,
    FRAME_CYAN,
    FRAME_BLACK,
    FRAME_RANDOM,
    FLASH_END,
    SEND,
    END;

    @Override
    public FlowStep next() {
        FlowStep next;
        switch (this) {
            case START:
                next = ANIMATION;
                break;
            case ANIMATION:
                next = SHOW_TOAST;
                break;
            case SHOW_TOAST:
                next = FACE_FRAME_OFF;
                break;
            case FACE_FRAME_OFF:
                // Self-loop: calling next() here never advances, so reaching FACE_FRAME_ON needs
                // the step to be assigned directly.
                next = this;
                break;
            case FACE_FRAME_ON:
                next = FLASH_START;
                break;
            case FLASH_START:
                next = FRAME_CYAN;
                break;
            case FRAME_CYAN:
                next = FRAME_BLACK;
                break;
            case FRAME_BLACK:
                next = FRAME_RANDOM;
                break;
            case FRAME_RANDOM:
                next = FLASH_END;
                break;
            case FLASH_END:
                next = SEND;
                break;
            case SEND:
                next = END;
                break;
            case END:
                // END is terminal, so repeated next() calls keep returning END.
                next = this;
                break;
            default:
                throw new IllegalArgumentException("Unknown flow = " + this);
        }

        return next;
    }

    @Override
    public boolean isNone() {
        // No step of this enum counts as the none step.
        return false;
    }

    @Override
    public boolean isAnimation() {
        return this == ANIMATION;
    }

    @Override
    public boolean isShowToast() {
        return this == SHOW_TOAST;
    }

    @Override
    public boolean isSend() {
        return this == SEND;
    }
    @Override
    public boolean isFaceFrameOff() {
        return this == FACE_FRAME_OFF;
    }

    @Override
    public boolean isFaceFrameOn() {
        return this == FACE_FRAME_ON;
    }

    @Override
    public boolean isFrameVisible() {
        // True for every step from SHOW_TOAST through FRAME_RANDOM; START, ANIMATION, FLASH_END,
        // SEND and END return false.
        boolean result = false;

        switch (this) {
            case SHOW_TOAST:
            case FACE_FRAME_OFF:
            case FACE_FRAME_ON:
            case FLASH_START:
            case FRAME_CYAN:
            case FRAME_BLACK:
            case FRAME_RANDOM:
                result = true;
                break;
        }

        return result;
    }

    @Override
    public boolean isFrameEffect() {
        // Covers both face-frame steps, the three frame colour steps and FLASH_END, but not
        // FLASH_START or SHOW_TOAST, so it differs from isFrameVisible at both ends.
        boolean result = false;

        switch (this) {
            case FACE_FRAME_OFF:
            case FACE_FRAME_ON:
            case FRAME_CYAN:
            case FRAME_BLACK:
            case FRAME_RANDOM:
            case FLASH_END:
                result = true;
                break;
        }

        return result;
    }

    @Override
    public boolean isEnd() {
        return this == END;
    }

    @Override
    public boolean isManualStep() {
        return isFrameVisible();
    }

    @Override
    public boolean shouldCapture() {
        return isSend();
    }
}
