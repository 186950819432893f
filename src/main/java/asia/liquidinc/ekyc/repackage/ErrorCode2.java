/*
 * Outcome codes in which only OTHER_ERROR shows its detail text; the single mutable detail field
 * is shared by every user of that constant.
 */
package asia.liquidinc.ekyc.repackage;

public enum ErrorCode2 {
    SUCCESS,
    PRESS_BACK_BUTTON,
    PRESS_HOME_BUTTON,
    TIMEOUT_THIRTY_SECOND,
    FACIAL_MUSCLE_FRAME_OUT,
    TIMEOUT_SESSION,
    TIMEOUT_TEN_MINUTES,
    OTHER_ERROR;

    public String detail = null;

    @Override
    public String toString() {
        // Prints the name followed by the detail in brackets, so an unset detail gives
        // OTHER_ERROR[null].
        if (this == ErrorCode2.OTHER_ERROR) {
            return super.toString() + "[" + detail + "]";
        }
        return super.toString();
    }
}
