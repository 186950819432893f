package asia.liquidinc.ekyc.repackage;

/**
 * Lists the steps of one run in declaration order, with the three face capture steps between init
 * and verification. isFaceCapture is true for any of those three steps, and the other helpers test
 * for one step each.
 */
public enum ProcessStep {
    INIT_START,
    INIT_END,
    FACE_FRONT,
    FACE_MUSCLE,
    FACE_FLASH,
    VERIFICATION_START,
    VERIFICATION_WAIT_COMPLETED,
    COMPLETE;

    public boolean isFaceCapture() {
        switch (this) {
            case FACE_FRONT:
            case FACE_MUSCLE:
            case FACE_FLASH:
                return true;
            default:
                return false;
        }
    }

    public boolean isFaceFront() {
        return this == FACE_FRONT;
    }

    public boolean isFaceFlash() {
        return this == FACE_FLASH;
    }

    public boolean isFaceMuscle() {
        return this == FACE_MUSCLE;
    }
}
