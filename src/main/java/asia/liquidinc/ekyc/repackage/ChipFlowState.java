/*
 * Sequence of steps for a capture flow, with predicates that group the steps by phase. next()
 * advances along START, SHOW_TOAST, FACE_FRAME_OFF and along FACE_FRAME_ON, OK, WAITING, END.
 * FACE_FRAME_OFF and END map to themselves.
 */
package asia.liquidinc.ekyc.repackage;

public enum ChipFlowState implements FlowStep {
    START,
    SHOW_TOAST,
    FACE_FRAME_OFF,
    FACE_FRAME_ON,
    OK,
    WAITING,
    END;

    @Override
    public boolean isEnd() {
        return this == END;
    }

    @Override
    public FlowStep next() {
        switch (this) {
            case START:
                return SHOW_TOAST;
            case SHOW_TOAST:
                return FACE_FRAME_OFF;
            case FACE_FRAME_OFF:
            case END:
                return this;
            case FACE_FRAME_ON:
                return OK;
            case OK:
                return WAITING;
            case WAITING:
                return END;
            default:
                throw new IllegalArgumentException("Unknown flow = " + this);
        }
    }

    @Override
    public boolean isStart() {
        return this == START;
    }

    @Override
    public boolean isBeforeOk() {
        // True for the four steps that come before OK, START included.
        return this == START || this == SHOW_TOAST || this == FACE_FRAME_OFF || this == FACE_FRAME_ON;
    }

    @Override
    public boolean isShowToast() {
        return this == SHOW_TOAST;
    }

    @Override
    public boolean isOk() {
        return this == OK;
    }

    @Override
    public boolean isFaceFrameOff() {
        return this == FACE_FRAME_OFF;
    }

    @Override
    public boolean isWaiting() {
        return this == WAITING;
    }

    @Override
    public boolean isFaceFrameOn() {
        return this == FACE_FRAME_ON;
    }

    @Override
    public boolean isInProgress() {
        // The same as isBeforeOk minus START, plus WAITING.
        return this == SHOW_TOAST || this == FACE_FRAME_OFF || this == FACE_FRAME_ON || this == WAITING;
    }

    @Override
    public boolean isManualStep() {
        return isInProgress();
    }

    @Override
    public boolean shouldCapture() {
        return isOk();
    }

    @Override
    public boolean isFrameEffect() {
        return isWaiting();
    }

    @Override
    public boolean isFinished() {
        // True for OK, WAITING and END.
        return !isBeforeOk();
    }
}
