/*
 * Outcome of a detection, with a check of whether it can still be used.
 */
package asia.liquidinc.ekyc.repackage;

public enum DetectionResult {
    SUCCESS,
    NOT_DETECTED,
    SMALL_SIZE,
    OUT_OF_BOUNDS,
    IS_DARK,
    HAS_HIGHLIGHT,
    IS_BLUR;

    /**
     * Dark, highlighted and blurred results still pass; missing, too small and out-of-bounds ones
     * fail.
     */
    public boolean isAcceptable() {
        switch (this) {
            case SUCCESS:
            case IS_DARK:
            case HAS_HIGHLIGHT:
            case IS_BLUR:
                return true;
            default:
                return false;
        }
    }
}
