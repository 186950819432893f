/*
 * Enumerates the steps of a capture flow and answers FlowStep queries about each one; next() walks
 * START to SHOW_TOAST to FACE_FRAME_OFF and then stays there, while FACE_FRAME_ON leads to OK and
 * OK to END. The three middle steps are active and manual, only OK asks for a capture, and no step
 * blocks.
 */
package asia.liquidinc.ekyc.repackage;

public enum CaptureFlowStep implements FlowStep {
    START,
    SHOW_TOAST,
    FACE_FRAME_OFF,
    FACE_FRAME_ON,
    OK, END;

    @Override
    public boolean isStart() {
        return this == START;
    }

    @Override
    public boolean isOk() {
        return this == OK;
    }

    @Override
    public boolean isEnd() {
        return this == END;
    }

    @Override
    public boolean isActive() {
        return this == SHOW_TOAST || this == FACE_FRAME_OFF || this == FACE_FRAME_ON;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public boolean isShowToast() {
        return this == SHOW_TOAST;
    }

    @Override
    public boolean isFaceFrame() {
        return this == FACE_FRAME_OFF || this == FACE_FRAME_ON;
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
    public FlowStep next() {
        FlowStep faceFrame;
        switch (this) {
            case START:
                faceFrame = SHOW_TOAST;
                break;
            case SHOW_TOAST:
                faceFrame = FACE_FRAME_OFF;
                break;
            case FACE_FRAME_OFF:
                // FACE_FRAME_OFF maps to itself, so repeated next() calls wait here; next() alone
                // never reaches FACE_FRAME_ON.
                faceFrame = this;
                break;
            case FACE_FRAME_ON:
                faceFrame = OK;
                break;
            case OK:
                faceFrame = END;
                break;
            case END:
                // END is terminal: next() on it keeps returning END.
                faceFrame = END;
                break;
            default:
                // Every constant has a case above, so this is reached only if a constant is added
                // without one.
                throw new IllegalArgumentException("Unknown flow = " + this);
        }
        return faceFrame;
    }

    @Override
    public boolean isManualStep() {
        return isActive();
    }

    @Override
    public boolean shouldCapture() {
        return isOk();
    }
}
