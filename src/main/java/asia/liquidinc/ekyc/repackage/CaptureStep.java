/*
 * Ordered steps of a three-sided card capture (front, back, diagonal), each with toast, off, on
 * and success phases, followed by a completion dialog.
 */
package asia.liquidinc.ekyc.repackage;

public enum CaptureStep {
    START,
    CAPTURE_FRONT_SHOW_TOAST,
    CAPTURE_FRONT_OFF,
    CAPTURE_FRONT_ON,
    CAPTURE_FRONT_SUCCESS,
    CAPTURE_BACK_SHOW_TOAST,
    CAPTURE_BACK_OFF,
    CAPTURE_BACK_ON,
    CAPTURE_BACK_SUCCESS,
    CAPTURE_DIAGONAL_SHOW_TOAST,
    CAPTURE_DIAGONAL_OFF,
    CAPTURE_DIAGONAL_ON,
    CAPTURE_DIAGONAL_SUCCESS,
    SHOW_COMPLETE_DIALOG,
}
